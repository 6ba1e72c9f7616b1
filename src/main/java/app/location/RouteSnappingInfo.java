package app.location;

import directions.Level;

import com.google.common.base.Objects;

import geo.GeoPoint;
import geo.RoadSegment;

/**
 * Information needed to map the current location to a road, and eventually to a route.
 *
 * @see GmmLocation
 */
class RouteSnappingInfo {
  /**
   * {@code true} if we are on road.
   */
  boolean onRoad;

  /**
   * The road segment that this location projects onto.
   */
  RoadSegment route;

  /**
   * If this location is on a route, then this is the nearest point on the route.
   */
  GeoPoint routeInfo;

  /**
   * The level of this location.
   */
  Level level;

  /**
   * Confidence of whether the user is on route; negative if not available.
   */
  double onRteCon = -1.0;

  /**
   * The road type of the road segment that this location might be on.
   */
  int roadType = 0;

  /**
   * {@code true} if this location is projected.
   */
  boolean projected = false;

  /**
   * Creates route snapping info.
   */
  RouteSnappingInfo() {
  }

  /**
   * Copy constructor.
   */
  RouteSnappingInfo(final RouteSnappingInfo other) {
    // The info object is new, but route, routeInfo and level are shared references; the objects
    // they point to are not duplicated.
    this.onRoad = other.onRoad;
    this.route = other.route;
    this.routeInfo = other.routeInfo;
    this.level = other.level;
    this.onRteCon = other.onRteCon;
    this.roadType = other.roadType;
    this.projected = other.projected;
  }

  @Override
  public boolean equals(final Object object) {
    boolean ret;
    if (object instanceof RouteSnappingInfo) {
      RouteSnappingInfo other = (RouteSnappingInfo) object;
      // onRteCon is not compared, so infos that differ only in on-route confidence are equal, and
      // so are locations holding them.
      ret = onRoad == other.onRoad
          && Objects.equal(route, other.route)
          && Objects.equal(routeInfo, other.routeInfo)
          && Objects.equal(level, other.level)
          && roadType == other.roadType
          && projected == other.projected;
    } else {
      ret = false;
    }
    return ret;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(onRoad, route, routeInfo, level, roadType, projected);
  }
}
