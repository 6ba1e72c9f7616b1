package directions;

import android.location.Location;

/**
 * Collects the parts of a route request: the waypoints (start first), travel mode, route mode
 * and the optional hints and settings.
 */
public class RouteRequestBuilder {
  private final LayerOption[] nodes;
  private final int travelMode;
  private final int routeMode;
  private boolean lowAccuracy;
  private float bearingHint = -1;
  private float speedHint = -1;
  private RouteOption[] options;
  private int avoidances;
  private int preferences;
  private RouteLeg intermediate;
  /** Up to three routes (the route selector shows three); a reroute asks for one. */
  private int routeCount = 3;
  private Location location;
  private TimeOption time;

  public RouteRequestBuilder(LayerOption[] nodes, int travelMode, int routeMode) {
    this.nodes = nodes;
    this.travelMode = travelMode;
    this.routeMode = routeMode;
  }

  public RouteRequestBuilder setLowAccuracy(boolean lowAccuracy) {
    this.lowAccuracy = lowAccuracy;
    return this;
  }

  /** Bearing (degrees) and speed (m/s) at the start; -1 for unknown. */
  public RouteRequestBuilder setHints(float bearing, float speed) {
    this.bearingHint = bearing;
    this.speedHint = speed;
    return this;
  }

  public RouteRequestBuilder setOptions(RouteOption[] options) {
    this.options = options;
    return this;
  }

  public RouteRequestBuilder setAvoidances(int avoidances) {
    this.avoidances = avoidances;
    return this;
  }

  public RouteRequestBuilder setPreferences(int preferences) {
    this.preferences = preferences;
    return this;
  }

  /** The lookahead point ahead of the car, which the route passes but does not stop at. */
  public RouteRequestBuilder setStartLayer(LayerOption startLayer) {
    if (startLayer != null) {
      startLayer.setStyle(1);
    }
    return this;
  }

  public RouteRequestBuilder setIntermediate(RouteLeg intermediate) {
    this.intermediate = intermediate;
    return this;
  }

  public RouteRequestBuilder setRouteCount(int routeCount) {
    this.routeCount = routeCount;
    return this;
  }

  /** Where the car is now, when the route is asked for again from there. */
  public RouteRequestBuilder setLocation(Location location) {
    this.location = location;
    return this;
  }

  /** The time chosen for a transit route (the date step's TimeOption). */
  public RouteRequestBuilder setTime(TimeOption time) {
    this.time = time;
    return this;
  }

  public RouteRequest build() {
    RouteRequest request = new RouteRequest(nodes, travelMode, routeMode, lowAccuracy,
        bearingHint, speedHint, options, avoidances, preferences, intermediate, routeCount,
        location);
    request.setTime(time);
    return request;
  }
}
