package directions;

import android.location.Location;

import app.location.GmmLocation;
import geo.GeoPoint;

/**
 * Where a location fix stands on the route being navigated: whether it is on the route, the next
 * step and the meters and seconds left. A fix is on the route when the snapping filter matched
 * it to one of the route's segments (GmmLocation.getLevel()).
 */
public class NavigationStatus {
  private final RoadGraph roadGraph;
  private final boolean onRoute;
  private final RouteStep nextStep;
  private final int metersToNextStep;
  private final int metersToDestination;
  private final int secondsToDestination;
  private final int trafficStatus;

  public NavigationStatus(RoadGraph roadGraph, GmmLocation location, int trafficStatus) {
    this.roadGraph = roadGraph;
    this.trafficStatus = trafficStatus;
    Level level = location.getLevel();
    onRoute = level instanceof RoadSegment && ((RoadSegment) level).getGraph() == roadGraph;
    double upm = GeoPoint.unitsPerMeter(location.getLatitude());
    double total = roadGraph.getDistanceToIndex(roadGraph.getPoints().size() - 1);
    double along = onRoute ? distanceAlong((RoadSegment) level, location) : 0;
    RouteStep next = null;
    for (int i = 0; i < roadGraph.getStepCount() && next == null; i++) {
      RouteStep step = roadGraph.getStep(i);
      if (roadGraph.getDistanceToIndex(step.getPoint()) > along) {
        next = step;
      }
    }
    nextStep = onRoute ? next : null;
    metersToNextStep = nextStep == null ? -1
        : (int) Math.round((roadGraph.getDistanceToIndex(nextStep.getPoint()) - along) / upm);
    metersToDestination = (int) Math.round((total - along) / upm);
    secondsToDestination = total == 0 ? 0
        : (int) Math.round(roadGraph.getDuration() * (total - along) / total);
  }

  /** Distance along the route to the fix's projection on its segment. */
  private double distanceAlong(RoadSegment segment, Location location) {
    GeoPoint a = roadGraph.getPoints().get(segment.getIndex());
    GeoPoint b = roadGraph.getPoints().get(segment.getIndex() + 1);
    GeoPoint p = GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude());
    return roadGraph.getDistanceAlong(segment)
        + GeoPoint.projectFraction(a, b, p) * segment.getLength();
  }

  public RoadGraph getRoadGraph() {
    return roadGraph;
  }

  public boolean isOnRoute() {
    return onRoute;
  }

  /** The next step ahead, or null when off the route or past the last step. */
  public RouteStep getNextStep() {
    return nextStep;
  }

  /** Meters to the next step, or -1 when there is none. */
  public int getMetersToNextStep() {
    return metersToNextStep;
  }

  public int getMetersToDestination() {
    return metersToDestination;
  }

  public int getSecondsToDestination() {
    return secondsToDestination;
  }

  public int getTrafficStatus() {
    return trafficStatus;
  }
}
