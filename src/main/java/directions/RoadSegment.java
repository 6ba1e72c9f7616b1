package directions;

import geo.GeoPoint;

/**
 * One segment of a route's road graph, the place a location fix is matched to.
 */
public class RoadSegment implements Level {
  private final RoadGraph graph;
  private final int index;
  /** For a match: the fix's distance from the segment (world units) and its place on it. */
  private final double distance;
  private final GeoPoint point;

  RoadSegment(RoadGraph graph, int index) {
    this(graph, index, 0, null);
  }

  RoadSegment(RoadGraph graph, int index, double distance, GeoPoint point) {
    this.graph = graph;
    this.index = index;
    this.distance = distance;
    this.point = point;
  }

  public RoadGraph getGraph() {
    return graph;
  }

  /** The route this segment belongs to, whose path the camera follows. */
  public RoadGraph getRouteData() {
    return graph;
  }

  /** How far the matched fix lay from the segment, in world units. */
  public double getDistance() {
    return distance;
  }

  /** Where the matched fix lies on the segment. */
  public GeoPoint getPoint() {
    return point;
  }

  public int getIndex() {
    return index;
  }

  /** Length in world units. */
  public double getLength() {
    return graph.getDistanceToIndex(index + 1) - graph.getDistanceToIndex(index);
  }

  /** Bearing of the segment in degrees clockwise from north. */
  public double getBearing() {
    return GeoPoint.bearingBetween(graph.getPoints().get(index), graph.getPoints().get(index + 1));
  }

  /** The same segment, at the given distance (world units) from the fix it was matched for. */
  public RoadSegment atDistance(double distance) {
    return new RoadSegment(graph, index, distance, getPoint());
  }
}
