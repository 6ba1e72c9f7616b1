package com.google.android.maps.dalrorio.app;

import android.net.Uri;
import directions.LayerOption;
import directions.ViaPoint;
import directions.Waypoint;
import geo.LatLng;
import java.util.ArrayList;
import java.util.List;

/**
 * Navigation URIs: "google.navigation:" followed by "&"-joined key=value parameters, the way
 * street view URIs are written ("google.streetview:cbll=..."). Parameters: q destination, sll
 * search centre "lat,lng", sspn search span, dirflg direction flags, entry the entry point.
 * Parsed back (new UrlBuilder(uri)) for the navigation service: q repeats once per destination
 * in order ("lat,lng" or an address), title names the last, via repeats per via point, dirflg
 * "w" walks and "b" bicycles (else driving), launch is the launch mode (1 navigate, 2 demo,
 * 3 replay, 5 known route from sll, 6 stop), hist=0 keeps the destination out of the history.
 */
public class UrlBuilder {
  public static final String SCHEME = "google.navigation";

  private final String uri;
  private final boolean valid;
  private final List<String> destinations = new ArrayList<String>();
  private final List<String> vias = new ArrayList<String>();
  private String title;
  private String searchCenter;
  private String dirFlags;
  private String history;
  private int launchMode = 1;

  private UrlBuilder() {
    this(SCHEME + ":");
  }

  /** Reads a navigation URI; isValid says whether it names something to do. */
  public UrlBuilder(String uri) {
    this.uri = uri;
    int colon = uri.indexOf(':');
    boolean schemeOk = colon > 0 && isNavigationScheme(uri.substring(0, colon));
    String params = colon < 0 ? "" : uri.substring(colon + 1);
    for (String param : params.split("&")) {
      int eq = param.indexOf('=');
      if (eq <= 0) {
        continue;
      }
      String key = param.substring(0, eq);
      // Query form: a '+' stands for a space.
      String value = Uri.decode(param.substring(eq + 1).replace('+', ' '));
      if ("q".equals(key)) {
        if (!value.trim().isEmpty()) {
          destinations.add(value);
        }
      } else if ("via".equals(key)) {
        vias.add(value);
      } else if ("title".equals(key)) {
        title = value;
      } else if ("sll".equals(key)) {
        searchCenter = value;
      } else if ("dirflg".equals(key)) {
        dirFlags = value;
      } else if ("hist".equals(key)) {
        history = value;
      } else if ("launch".equals(key)) {
        try {
          launchMode = Integer.parseInt(value);
        } catch (NumberFormatException e) {
          launchMode = 0;
        }
      }
    }
    boolean needsDestination = launchMode == 1 || launchMode == 5;
    valid = schemeOk && launchMode > 0 && (!needsDestination || !destinations.isEmpty());
  }

  public boolean isValid() {
    return valid;
  }

  public int getLaunchMode() {
    return launchMode;
  }

  public boolean shouldStartDemo() {
    return launchMode == 2;
  }

  /** 2 walking ("w"), 3 bicycling ("b"), else 0 driving. */
  public int getTravelMode() {
    if ("w".equals(dirFlags)) {
      return 2;
    }
    if ("b".equals(dirFlags)) {
      return 3;
    }
    return 0;
  }

  /** The destinations in order; the last is the final one and carries the title. */
  public Waypoint[] getWaypoints() {
    Waypoint[] legs = new Waypoint[destinations.size()];
    for (int i = 0; i < legs.length; i++) {
      String text = destinations.get(i);
      String name = i == legs.length - 1 && title != null ? title : text;
      legs[i] = new Waypoint(LatLng.parse(text), name, null);
    }
    return legs;
  }

  public ViaPoint[] getVias() {
    List<ViaPoint> points = new ArrayList<ViaPoint>();
    for (String via : vias) {
      LatLng point = LatLng.parse(via);
      if (point != null) {
        points.add(new ViaPoint(point));
      }
    }
    return points.toArray(new ViaPoint[points.size()]);
  }

  public String getName() {
    return title;
  }

  public String getDestinationLabel() {
    if (title != null) {
      return title;
    }
    return destinations.isEmpty() ? null : destinations.get(destinations.size() - 1);
  }

  public Waypoint getDestination() {
    Waypoint[] legs = getWaypoints();
    return legs.length == 0 ? null : legs[legs.length - 1];
  }

  /** Where a known route starts: the search centre; null without one. */
  public Waypoint getStartPoint() {
    LatLng point = LatLng.parse(searchCenter);
    return point == null ? null : new Waypoint(point, null, null);
  }

  public boolean shouldSaveToHistory() {
    return !"0".equals(history);
  }

  @Override
  public String toString() {
    return uri;
  }

  /** The URI that stops navigation. */
  public static Uri buildHomeUri() {
    return Uri.parse(SCHEME + ":launch=6");
  }

  /** A URI navigating through the legs in order with the travel mode and via points. */
  public static Uri buildUri(Waypoint[] legs, int travelMode, ViaPoint[] vias) {
    StringBuilder params = new StringBuilder();
    String lastName = null;
    for (LayerOption leg : legs) {
      append(params, "q", leg.getPoint() != null ? leg.getPoint().toString() : leg.getName());
      lastName = leg.getName();
    }
    if (legs.length > 0 && legs[legs.length - 1].getPoint() != null) {
      append(params, "title", lastName);
    }
    if (vias != null) {
      for (ViaPoint via : vias) {
        append(params, "via", via.getPoint().toString());
      }
    }
    append(params, "dirflg", travelMode == 2 ? "w" : travelMode == 3 ? "b" : null);
    return Uri.parse(SCHEME + ":" + params);
  }

  /** The URI of the route being driven: through its waypoints in order (the last the destination). */
  public static Uri buildRouteUri(LayerOption[] waypoints, int routeIndex,
      directions.RouteLeg[] legs) {
    Waypoint[] points = new Waypoint[waypoints.length];
    for (int i = 0; i < waypoints.length; i++) {
      points[i] = waypoints[i] instanceof Waypoint ? (Waypoint) waypoints[i]
          : new Waypoint(waypoints[i].getPoint(), waypoints[i].getName(),
              waypoints[i].getLabels());
    }
    return buildUri(points, 0, null);
  }

  /** A navigation to the destination, after the legs before it (null: none). */
  public static UrlBuilder build(LayerOption destination, int travelMode, Waypoint[] before) {
    int count = before == null ? 0 : before.length;
    Waypoint[] legs = new Waypoint[count + 1];
    for (int i = 0; i < count; i++) {
      legs[i] = before[i];
    }
    legs[count] = new Waypoint(destination.getPoint(), destination.getName(),
        destination.getLabels());
    return new UrlBuilder(buildUri(legs, travelMode, null).toString());
  }

  /** The URL that hands the current navigation on (type "n": over NFC): to the destination. */
  public static String build(LayerOption destination, int segment, String type) {
    String target = destination.getPoint() != null ? destination.getPoint().toString()
        : destination.getName();
    return buildNavigationUri(target, null, null, null, type).toString();
  }

  public static boolean isNavigationScheme(String scheme) {
    return SCHEME.equals(scheme);
  }

  /** A URI starting navigation to the destination; null parameters are left out. */
  public static Uri buildNavigationUri(String destination, String searchCenter,
      String searchSpan, String dirFlags, String entry) {
    StringBuilder params = new StringBuilder();
    append(params, "q", destination);
    append(params, "sll", searchCenter);
    append(params, "sspn", searchSpan);
    append(params, "dirflg", dirFlags);
    append(params, "entry", entry);
    return Uri.parse(SCHEME + ":" + params);
  }

  private static void append(StringBuilder params, String key, String value) {
    if (value != null) {
      if (params.length() > 0) {
        params.append('&');
      }
      params.append(key).append('=').append(Uri.encode(value, ","));
    }
  }
}
