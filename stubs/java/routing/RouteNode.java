// Stand-in for the renderer's road data: one straight piece of a road (from point i to i + 1 of
// the road's line), with the pieces a car can go on to from it.
package routing;

import java.util.ArrayList;

import geo.AngleMath;
import geo.GeoPoint;
import geo.RoadSegment;

public class RouteNode {
  private final RoadSegment road;
  private final int index;
  private final GeoPoint start;
  private final GeoPoint end;
  private final ArrayList<RouteEdge> edges = new ArrayList<RouteEdge>();
  private Object candidate;

  public RouteNode(RoadSegment road, int index) {
    this.road = road;
    this.index = index;
    this.start = road.getPoints().get(index);
    this.end = road.getPoints().get(index + 1);
  }

  public GeoPoint getStart() {
    return start;
  }

  public GeoPoint getEnd() {
    return end;
  }

  /** Heading from start to end, degrees clockwise from north. */
  public float getHeading() {
    return AngleMath.bearing(start, end);
  }

  public float getBearing() {
    return getHeading();
  }

  public RoadSegment getRoute() {
    return road;
  }

  public int getIndex() {
    return index;
  }

  public ArrayList<RouteEdge> getEdges() {
    return edges;
  }

  public void setCandidate(Object candidate) {
    this.candidate = candidate;
  }

  public Object getCandidate() {
    return candidate;
  }

  /** The same piece of the same road. */
  public boolean samePiece(RouteNode other) {
    return other != null && other.road == road && other.index == index;
  }
}
