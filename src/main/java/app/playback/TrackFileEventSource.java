/*
 * Parses a track XML document into a list of recorded events once, in the constructor, and then
 * serves that fixed list; adding events throws. Parsing reads the event-log flags, turns each
 * event element into a typed event chosen by its first child's name, and then sets the inherited
 * destination from a destination element or, if there is none, from the first target event.
 * Base-provider location events get their provider rewritten and may add a status event stamped
 * just before them. Parse and I/O errors surface as IllegalArgumentException, and the input stream
 * is closed even when parsing fails.
 */
package app.playback;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import util.AppUtils;

import com.google.android.maps.dalrorio.app.R;
import com.google.android.maps.dalrorio.app.UrlBuilder;

import directions.LayerOption;
import directions.Waypoint;

import events.TrackEvent;

import geo.LatLng;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implementation of {@link EventSource} that reads events from a ".track" file.  It reads an
 * optional &lt;event-log&gt; element, &lt;event&gt; elements whose first child names the kind of
 * event (location, ui, key, touch, assert, target, ...) and an optional &lt;destination&gt;
 * element.
 */
public class TrackFileEventSource extends EventSource {
  /**
   * Kept in parse order; a status event from addInitialLocation is added before the location event
   * that triggered it.
   */
  ArrayList events;
  /**
   * Last location provider seen; it starts at gps, so a first gps location adds no status event.
   */
  private String provider;
  private boolean disabled;
  /**
   * Stays 0 when the event-log element or its attribute is absent.
   */
  private int minSdkVersion;

  public TrackFileEventSource(Context context, File track) {
    // A missing or unreadable file fails here with a RuntimeException wrapping the IOException.
    this(context, fillStream(track));
  }

  public TrackFileEventSource(Context context, InputStream in) {
    super(context);
    events = new ArrayList();
    provider = "gps";
    disabled = false;
    minSdkVersion = 0;
    try {
      parseTrack(in);
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Prefers sample.track in the track folder of the app storage directory; if that file is absent
   * or cannot be opened, the bundled raw resource is used.
   */
  public static EventSource open(Context context) {
    File track = new File(defaultTrackPath(context));
    InputStream trackFile = null;
    if (track.exists()) {
      try {
        trackFile = new FileInputStream(track);
      } catch (IOException e) {
        // Fall back to the bundled track.
      }
    }

    if (trackFile == null) {
      trackFile = context.getResources().openRawResource(R.raw.sample3);
    }

    return new TrackFileEventSource(context, trackFile);
  }

  private static String defaultTrackPath(Context context) {
    String trackDir = AppUtils.getStorageDir(context).getPath() + "/track";
    return trackDir + "/sample.track";
  }

  private static InputStream fillStream(File file) {
    FileInputStream fis;
    try {
      fis = new FileInputStream(file);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    return fis;
  }

  private void parseTrack(InputStream in) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(in);

      // Only the first event-log element is read, and disabled is set by the attribute's presence
      // whatever its value.
      NodeList eventLog = doc.getElementsByTagName("event-log");
      if (eventLog.getLength() > 0) {
        Node rootNode = eventLog.item(0);
        NamedNodeMap attrs = rootNode.getAttributes();
        disabled = attrs.getNamedItem("disabled") != null;
        Node minSdkVersionNode = attrs.getNamedItem("minSdkVersion");
        if (minSdkVersionNode != null) {
          minSdkVersion = Integer.parseInt(minSdkVersionNode.getNodeValue());
        }
      }

      // getElementsByTagName returns elements in document order, nested ones included;
      // unrecognized kinds yield null and are skipped.
      NodeList nodeEvents = doc.getElementsByTagName("event");
      for (int i = 0; i < nodeEvents.getLength(); ++i) {
        Node event = nodeEvents.item(i);
        TrackEvent e = createEvent(event);
        if (e != null) {
          events.add(e);
        }
      }

      // The uri attribute takes precedence over address, lat, lng and title, and an invalid uri
      // throws.
      NodeList destinationEvents = doc.getElementsByTagName("destination");
      if (destinationEvents.getLength() > 0) {
        Node dest = destinationEvents.item(0);
        NamedNodeMap attrs = dest.getAttributes();
        Node uriNode = attrs.getNamedItem("uri");
        if (uriNode != null) {
          destination = uriNode.getNodeValue();
          if (!(new UrlBuilder(destination)).isValid()) {
            throw new IllegalArgumentException("Unable to parse URI:" + destination);
          }
        } else {
          Node addressNode = attrs.getNamedItem("address");
          String address = null;
          if (addressNode != null) {
            address = addressNode.getNodeValue();
          }
          LatLng latlng = null;
          Node latNode = attrs.getNamedItem("lat");
          Node lngNode = attrs.getNamedItem("lng");
          if (latNode != null && lngNode != null) {
            // Parsed as integers, so a decimal value throws NumberFormatException.
            int lat = Integer.parseInt(latNode.getNodeValue());
            int lng = Integer.parseInt(lngNode.getNodeValue());
            latlng = new LatLng(lat, lng);
          }
          Node titleNode = attrs.getNamedItem("title");
          String title = null;
          if (titleNode != null) {
            title = titleNode.getNodeValue();
          }
          LayerOption destinationOption = new LayerOption(address, latlng, title, null);
          // Travel mode: 2 for "w" (walking), 3 for "b" (bicycling), else 0.
          int travelMode = 0;
          Node modeNode = attrs.getNamedItem("travelmode");
          if (modeNode != null) {
            if ("w".equals(modeNode.getNodeValue())) {
              travelMode = 2;
            } else if ("b".equals(modeNode.getNodeValue())) {
              travelMode = 3;
            }
          }
          // Without a uri, the destination URL is built from the layer option and travel mode,
          // with no waypoints.
          UrlBuilder urlBuilder =
              UrlBuilder.build(destinationOption, travelMode, (Waypoint []) null);
          destination = urlBuilder.toString();
        }
      } else {
        // With no destination element, the first target event becomes the destination; if there is
        // none, destination is not assigned here.
        ReloadPlacesTask resolvedTarget = findTargetEvent();
        if (resolvedTarget != null) {
          destination = resolvedTarget.getUrl();
        }
      }
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
      throw new IllegalArgumentException(e);
    } catch (SAXException e) {
      e.printStackTrace();
      throw new IllegalArgumentException(e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new IllegalArgumentException(e);
    }
  }

  public boolean isDisabled() {
    return disabled;
  }

  public int getMinSdkVersion() {
    return minSdkVersion;
  }

  private ReloadPlacesTask findTargetEvent() {
    // Searches only the events parsed so far, so it must run after the event loop.
    for (TrackEvent e : (List<TrackEvent>) getEvents()) {
      if (e instanceof ReloadPlacesTask) {
        return (ReloadPlacesTask) e;
      }
    }
    return null;
  }

  private TrackEvent createEvent(Node node) {
    // The kind element must be the first child; whitespace before it gives a #text node whose name
    // matches nothing, so the event is dropped.
    String nl = node.getFirstChild().getNodeName();
    if (nl.equals("location")) {
      String newProvider =
          node.getFirstChild().getAttributes().getNamedItem("provider").getNodeValue();
      // fixProviderName must run before addInitialLocation, which reads the rewritten provider.
      if (newProvider.equals("dalrorio_base_location")) {
        fixProviderName(node);
        addInitialLocation(node);
      }
      return new LocationEvent(node);
    } else if (nl.equals("locationenabled")) {
      return new LocationEnabledEvent(node);
    } else if (nl.equals("locationdisabled")) {
      return new LocationDisabledEvent(node);
    } else if (nl.equals("locationstatuschanged")) {
      return new PendingState(node);
    } else if (nl.equals("gpsstatus")) {
      return new GpsStatusEvent(node);
    } else if (nl.equals("orientation")) {
      return new OrientationEvent(node);
    } else if (nl.equals("ui")) {
      return LoadBitmapTask.fromNode(node);
    } else if (nl.equals("key")) {
      return new ScaleMapper(node);
    } else if (nl.equals("touch")) {
      return new LoadHistoryTask(node);
    } else if (nl.equals("networksdisabled")) {
      return new SpeedSource(node);
    } else if (nl.equals("networksenabled")) {
      return new RouteCollection(node);
    } else if (nl.equals("sleep")) {
      return new SleepEvent(node);
    } else if (nl.equals("assert") || nl.equals("assertNot")) {
      return new SegmentType(node);
    } else if (nl.equals("target")) {
      return new ReloadPlacesTask(node);
    } else if (nl.equals("camera")) {
        return new CameraEvent(node);
    } else {
      return null;
    }
  }

  /**
   * The provider is chosen from the location element's first text: text ending in false means
   * network, anything else gps. The DOM is changed in place, so the LocationEvent built afterwards
   * sees the new value.
   */
  private void fixProviderName(Node locationEvent) {
    Node n = locationEvent.getFirstChild();
    String newProvider;
    String state =  n.getFirstChild().getNodeValue();
    if (state.endsWith("false")) {
      newProvider = "network";
    } else {
      newProvider = "gps";
    }
    n.getAttributes().getNamedItem("provider").setNodeValue(newProvider);
  }

  private void addInitialLocation(Node locationEvent) {
    Node locationChild = locationEvent.getFirstChild();
    String providerValue =
        locationChild.getAttributes().getNamedItem("provider").getNodeValue();

    // A status event is added only when the provider differs from the last one seen. A switch to
    // network at time 5000 adds a GPS TEMPORARILY_UNAVAILABLE event at 4999, and a switch to gps
    // marks GPS AVAILABLE.
    if (!providerValue.equals(provider)) {
      provider = providerValue;
      long time = Long.parseLong(locationEvent.getAttributes()
          .getNamedItem("time").getNodeValue()) - 1;
      if (providerValue.equals(LocationManager.GPS_PROVIDER)) {
        events.add(new PendingState(time,
            LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null));
      } else {
        events.add(new PendingState(time,
            LocationManager.GPS_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null));
      }
    }
  }

  @Override
  public List getEvents() {
    // Returns the field itself, so callers see the parsed list directly.
    return events;
  }

  @Override
  public void addEvent(TrackEvent event) {
    throw new UnsupportedOperationException();
  }
}
