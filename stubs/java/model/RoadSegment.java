// Stand-in for the renderer: a part of a route that runs on one road (or none), with the color of
// its road class.
package model;

public class RoadSegment extends RouteBase {
  private final int roadClass;

  public RoadSegment(Road road, int index, int mode, int roadClass) {
    super(road, index, mode);
    this.roadClass = roadClass;
  }

  public boolean hasRoad() {
    return defaultRoad() != null;
  }

  public Road road() {
    return defaultRoad();
  }

  /** The color (ARGB) of the segment's road class. */
  public int roadClass() {
    return roadClass;
  }
}
