package com.google.googlenav.intersectionexplorer;

import geo.LatLng;
import app.map.view.MapController;
import mapframework.ZoomLevel;
import geo.GeoPoint;
import R.ProtoConverter;
import text.StringFormat;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.vector.VectorLayer;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.common.collect.Maps;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.android.AndroidVectorView;

import java.util.Map;
import java.util.Set;

/*
 * The IntersectionExplorer application
 */
public class IntersectionExplorer implements ExplorerListener {
  // The singleton instance
  private static final IntersectionExplorer INSTANCE = new IntersectionExplorer();
  // Whether IntersectionExplorer is active or not.
  private static boolean active = false;

  // The TTS for text-to-speech
  private static TextToSpeech tts;

  // Vibration patterns
  final static long vibrateLong[] = {0, 100};
  /**
   * Each pattern pairs a start delay of 0 ms with a vibration length in ms, e.g. {0, 100} vibrates
   * at once for 100 ms.
   */
  final static long vibrateMedium[] = {0, 80};
  final static long vibrateShort[] = {0, 60};
  final static long vibrateTick[] = {0, 40};
  final static long vibrateTickAlt[] = {0, 40};

  public static boolean announce = true;
  
  // The GestureOverlay handles the gestures and input about the map
  private GestureOverlay gestureOverlay;
  // The vibrator service.
  Vibrator vibrator;
  // Notified of each spoken message
  private SpeechListener listener;
  // A map of directions to compass directions for describing directions relative to current position
  Map compassDirections;
  // The last message queued for TTS
  private String lastAnnouncement;
  // A cached location
  private GeoPoint cachedLocation;

  // The default radius when zooming in to a location.
  public static final ZoomLevel defaultRadius = ZoomLevel.fromLevel(20);

  // Starts the explorer, or shows its overlay again when it is already active.
  public static void toggleIntersectionExplorer(UiController ui, boolean needOverlays) {
    // Once initialize has set active, later calls only show the overlay again and keep the
    // UiController from the first start.
    if (!active) {
      // Start it
      INSTANCE.startWith(ui, ui.getMapController(), needOverlays);
    } else {
      // Show it
      INSTANCE.showOverlay();
    }
  }

  /**
   * Only hides the overlay, and active stays set, so the next toggle takes the showOverlay path
   * rather than starting again.
   */
  public static void exit() {
    if (active) {
      INSTANCE.hideOverlay();
    }
  }

  // The UI Controller
  private UiController uiState;
  // The map controller is used to zoom and pan the map
  MapController controller;

  // Start with a specific map controller
  private void startWith(UiController ui, MapController mc, boolean needOverlays) {
    // uiState must be set before initialize, because pauseMapControls reads it.
    uiState = ui;
    controller = mc;
    initialize(needOverlays);
  }

  // Displays the gesture overlay and the vector layer, and moves to the current location.
  private void showOverlay() {
    // Map controls are paused before the gesture overlay is put over the map.
    pauseMapControls();

    // The GestureOverlay handles the gestures and "touch" input.
    gestureOverlay.setEnabled(true);
    gestureOverlay.setVisibility(View.VISIBLE);
    // Assumes setOverlay has already created gestureOverlay.
    getAndroidView().addView(gestureOverlay);

    IntersectionNode n =  locationModel.getCurrentNode();
    // The current node's position wins over a freshly resolved start location, so showing the
    // overlay again resumes where the user was.
    currentLocation =  (n != null) ? n.getLocation() : resolveStartLocation();
    locationModel.setLocation(currentLocation);
    vectorLayer.reset();
    getVectorMapView().addOverlay(vectorLayer);

  }

  // Hides the IntersectionExplorer overlay. Restores parent's map view.
  private void hideOverlay() {
    // Either overlay may not exist yet if exit comes before setOverlay or initialize created them,
    // hence the null checks.
    releaseMapControls();

    if (gestureOverlay != null) {
      gestureOverlay.setEnabled(false);
      gestureOverlay.setVisibility(View.GONE);
      getAndroidView().removeView(gestureOverlay);
    }

    if (vectorLayer != null) {
      getVectorMapView().removeOverlay(vectorLayer);
    }
  }

  // Initializes the IntersectionExplorer: adds a vector layer when no overlay is
  // supplied, and sets up vibration, TTS and the compass directions.
  private void initialize(boolean needOverlay) {
    // Without a supplied overlay the explorer builds its own VectorLayer. Otherwise the caller
    // hands one in through setOverlay, and map controls are not paused here.
    if (!needOverlay) {
      pauseMapControls();

      // Set up and display overlays
      vectorLayer = new VectorLayer();

      vectorLayer.reset();
      getVectorMapView().addOverlay(vectorLayer);
    }

    // Prepare for vibration
    vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

    // Prepare for TTS
    tts = new TextToSpeech(getActivity(), null);

    // The model reports back through onNavigationChanged and onSetChanged, which both use
    // vectorLayer.
    locationModel.setListener(this);

    initCompassDirections();
    // Set last, so if anything above throws, active stays false and the next toggle tries a full
    // start again.
    active = true;
  }

  // Tries to figure out where to start navigation from.
  GeoPoint resolveStartLocation() {
    GeoPoint result;
    // The cached point is used only on the UI thread. Any other thread always queries the
    // providers and the intent.
    if (ThreadUtil.isUiThread() && cachedLocation != null) {
      result = cachedLocation;
    } else {
      result = lastKnownLocation();
      // Was a specific location to start from provided?
      int[] initLatLon = null;
      Bundle extras = getActivity().getIntent().getExtras();
      if (extras != null) {
        // The extra holds latitude and longitude in millionths of a degree, e.g. 37422000 becomes
        // 37.422.
        initLatLon = extras.getIntArray("android.intent.extra.INIT_LATLON");
      }
      // An explicit start point overrides any last known fix. The array must hold at least two
      // values.
      if (initLatLon != null) {
        result = GeoPoint.fromDegrees(initLatLon[0] / 1e6, initLatLon[1] / 1e6);
      } else if (result == null) {
        // With no fix and no extra, the map's current center is the start point.
        result = ProtoConverter.toWorldPoint(controller.getCenter());
      }
    }
    return result;
  }

  // The LocationManager is used to get the last known location on startup.
  private LocationManager locationManager;

  /**
   * Priority: the app's own my-location fix, then the newer of the GPS and network fixes, then
   * whichever one exists. Returns null if none is known.
   */
  private GeoPoint lastKnownLocation() {
    // Get last locations from the LocationManager and then use the most recent.
    if (locationManager == null) {
      locationManager = (LocationManager)
          getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    Location location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    GeoPoint g1 = (location1 != null) ?
        GeoPoint.fromDegrees(location1.getLatitude(), location1.getLongitude()) : null;
    Location location2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    GeoPoint g2 = (location2 != null) ?
        GeoPoint.fromDegrees(location2.getLatitude(), location2.getLongitude()) : null;

    GeoPoint result = null;
    // getMyLocation must not be null. A null LatLng means the app has no fix of its own.
    LatLng glatlng = uiState.getLocationManager().getLatLng();
    if (glatlng != null) {
      result = ProtoConverter.toWorldPoint(glatlng);
    } else if (location1 != null && location2 != null) {
      // On equal timestamps the network fix is chosen.
      boolean useLocation2 = (location1.getTime() <= location2.getTime());
      result = useLocation2 ? g2 : g1;
    } else if (result == null) {
      // Reached when at most one provider has a fix.
      if (g1 != null) {
        result = g1;
      } else if (g2 != null) {
        result = g2;
      }
    }
    return result;
  }

  // Maps each gesture direction to a compass direction and its angle in radians.
  private void initCompassDirections() {
    // axis and description must stay the same length and in the same order. Entry i is i × 45°
    // clockwise from north.
    final GestureDirection axis[] = {
        GestureDirection.UP,
        GestureDirection.UPRIGHT,
        GestureDirection.RIGHT,
        GestureDirection.DOWNRIGHT,
        GestureDirection.DOWN,
        GestureDirection.DOWNLEFT,
        GestureDirection.LEFT,
        GestureDirection.UPLEFT,
    };
    final String description[] = {
        "north",
        "northeast",
        "east",
        "southeast",
        "south",
        "southwest",
        "west",
        "northwest",
    };
    compassDirections = Maps.a();
    for (int i = 0; i < description.length; i++) {
      // The value is in radians: i = 2 (RIGHT, east) gives π/2, and i = 7 (UPLEFT) gives 7π/4.
      double degrees = i * Math.PI / 4;
      compassDirections.put(axis[i], new CompassDirection(degrees, description[i]));
    }
  }

  // Gets the instance of IntersectionExplorer.
  public static IntersectionExplorer getInstance() {
    return INSTANCE;
  }

  /**
   * Requires a non-null node and a current node. The raw distance is divided by the origin's scale
   * factor, and the spoken text is built on the UI thread.
   */
  public void announceDistance(IntersectionNode node) {
    node.getLocation();
    GeoPoint origin = locationModel.getCurrentNode().getLocation();
    double distanceInMeters = node.getLocation().distanceTo(origin);
    double distance = distanceInMeters / origin.getScaleFactor();
    getActivity().runOnUiThread(new DistanceAnnouncer(this, node, distance));
  }

  // Speaks a description of the user's current location.
  public void announceCurrentLocation(boolean withSlice) {
    String message;
    // Held across the check and the use of pendingName, so another thread cannot clear it in
    // between.
    synchronized (lock) {
      if (withSlice) {
        message = Strings.get(497);
      } else {
        message = Strings.get(488);
      }

      if (locationModel.isLoaded()) {
        // A name set by DistanceAnnouncer takes precedence over the current node's name until
        // goToCurrentLocation or showPlace clears it.
        if (pendingName != null) {
          speak(StringFormat.format(message, new String[] {pendingName}));
        } else {
          speak(StringFormat.format(message,
              new String[] {locationModel.getCurrentNode().toString()}));
        }
      } else if (locationModel.hasFailed()) {
        speak("Loading failed");
      } else {
        speak(Strings.get(491));
      }
    }
  }

  // Speaks the given text description using the Android TTS and passes it to the
  // listener, if any.
  public void speak(String description) {
    // Recorded even when only a tone plays.
    lastAnnouncement = description;
    // QUEUE_FLUSH cuts off whatever TTS is still saying, so only the newest message is heard.
    int mode = TextToSpeech.QUEUE_FLUSH;
    if (tts == null) {
      // No TTS available, just play a tone as stand-in
      ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
      toneGen.startTone(ToneGenerator.TONE_PROP_BEEP);
    } else {
      // Use TTS to speak
      tts.speak(expandAbbreviations(description), mode, null);
      if (listener != null) {
        listener.onSpeak(description);
      }
    }
  }

  // A hack to expand street suffixes like Rd, Dr, etc to Road, Drive, etc. for
  // better TTS pronunciation.
  private static String expandAbbreviations(String description) {
    // Only Ave and Dr are matched on word boundaries; the others are replaced wherever the letters
    // occur, case-sensitively. "St," loses its comma: "Main St, Oak" becomes "Main Street Oak".
    return description
        .replace("St,", "Street")
        .replace("St.", "Street")
        .replace("Rd", "Road")
        .replace("Fwy", "Freeway")
        .replace("Pkwy", "Parkway")
        .replace("Blvd", "Boulevard")
        .replace("Expy", "Expressway")
        .replaceAll("\\bAve\\b", "Avenue")
        .replaceAll("\\bDr\\b", "Drive")
        .replace("Ct", "Court");
  }

  // Re-centers the map at the user's current location.
  public void goToCurrentLocation() {
    GeoPoint location = resolveStartLocation();
    if (location != null) {
      locationModel.setLocation(location);
      // panTo keeps the current zoom, unlike showPlace, which zooms to defaultRadius.
      controller.animateTo(ProtoConverter.toGeoPointFromWorld(location), null);
      speak(Strings.get(496));
      // Cleared so the next location announcement names the node rather than an earlier target.
      synchronized (lock) {
        pendingName = null;
      }
    } else {
      speak(Strings.get(462));
    }
  }

  // Pans and zooms the user to a different location.
  public void showPlace(LatLng latLng, String description) {
    // A null position is ignored and nothing is spoken.
    if (latLng != null) {
      synchronized (lock) {
        pendingName = null;
      }
      currentLocation = ProtoConverter.toWorldPoint(latLng);
      locationModel.setLocation(currentLocation);
      controller.centerOn(latLng, defaultRadius);
      if (description == null) {
        speak(Strings.get(502));
      } else {
        String message = Strings.get(503);
        speak(StringFormat.format(message, new String[] {description}));
      }
    }
  }

  private VectorLayer vectorLayer;

  // Sets the current overlay to be used by the explorer
  public void setOverlay(VectorLayer overlay) {
    // The first call creates the gesture overlay and sets the start point. Later calls move the
    // existing overlay onto the current map view, since an Android View can have only one parent,
    // then recreate vibrator and TTS.
    vectorLayer = overlay;
    if (gestureOverlay == null) {
      // Prepare for gestures
      gestureOverlay = new GestureOverlay(getActivity(), new GestureHandler(this));
      getAndroidView().addView(gestureOverlay);

      // Move to starting location...
      currentLocation = resolveStartLocation();
      locationModel.setLocation(currentLocation);
    } else if (gestureOverlay != null) {

      // Assumes the gesture overlay is still attached to a parent.
      ViewGroup parent = (ViewGroup) gestureOverlay.getParent();
      parent.removeView(gestureOverlay);
      getAndroidView().addView(gestureOverlay);

      // Prepare for vibration
      vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
      // Prepare for TTS
      if (tts != null) {
        tts.shutdown();
      }
      tts = new TextToSpeech(getActivity(), null);
      // Needs a target node and a current node to exist; announceDistance reads both.
      announceDistance(locationModel.getTargetNode());
      onNavigationChanged(locationModel.getCurrentNode());
    }
  }

  // Lock guarding pendingName
  final Object lock = new Object();

  // The model data for the visual and acoustic output of the product.
  final EventSource locationModel = new EventSource();

  private GeoPoint currentLocation;

  public String pendingName = null;

  @Override
  public void onNavigationChanged(IntersectionNode loc) {
    // Null nodes are ignored. The map move is posted to the UI thread, while the layer update runs
    // on the calling thread.
    if (loc != null) {
      LatLng latLng = ProtoConverter.toGeoPointFromWorld(loc.getLocation());
      getActivity().runOnUiThread(new ShowPlaceTask(this, latLng));
      vectorLayer.setCurrentNode(loc);
    }
  }

  @Override
  public void onSetChanged(Set nodes) {
    // vectorLayer must already be set by initialize or setOverlay.
    vectorLayer.setNodes(nodes);
  }

  // Utility methods for getting the activity and views.
  private static MapsActivity getActivity() {
    // Assumes the current activity is a MapsActivity.
    return (MapsActivity) AndroidContext.getInstance().getActivity();
  }

  // Gets the VectorMapView
  public VectorMapView getVectorMapView() {
    return ((AndroidVectorView)
        MapsActivity.getMapsActivity(getActivity()).getView()).getMapView();
  }

  // Gets the AndroidVectorView
  public AndroidVectorView getAndroidView() {
    return (AndroidVectorView)
        MapsActivity.getMapsActivity(getActivity()).getView();
  }

  public boolean navigateToLocation() {
    // Returns false until startWith has set the controller.
    if (controller != null) {
      // Move to where the marker should be placed.
      IntersectionNode node = locationModel.getCurrentNode();
      LatLng latLng = ProtoConverter.toGeoPointFromWorld(
          (node != null) ? node.getLocation() : resolveStartLocation());
      // Zoom to the default radius around that location.
      controller.centerOn(latLng, defaultRadius);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Needs uiState, so it can only run after startWith.
   */
  private void pauseMapControls() {
    uiState.getPopupMenu().dismiss();
    uiState.getMapState().setActive(false);
    uiState.clearSelection();

    uiState.getMapController().stopFollowing();
  }

  private void releaseMapControls() {
    // Dismisses popups and reactivates the map state paused in pauseMapControls.
    uiState.getPopupMenu().dismiss();
    uiState.getMapState().setActive(true);
  }

  public void showLoadFailed() {
    // Speech is started from the UI thread.
    getActivity().runOnUiThread(new LoadFailedTask(this));
  }
}
