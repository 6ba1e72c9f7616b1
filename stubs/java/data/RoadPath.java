// Stand-in for the renderer: a road's outline as triangles (three world points each), written
// relative to a tile origin.
package data;

import geo.GeoPoint;

public class RoadPath {
  private final GeoPoint[] corners;

  public RoadPath(GeoPoint[] corners) {
    this.corners = corners;
  }

  public int segmentCount() {
    return corners.length / 3;
  }

  /** Writes triangle i's corners, relative to origin, into a, b and c. */
  public void fillSegment(int i, GeoPoint origin, GeoPoint a, GeoPoint b, GeoPoint c) {
    GeoPoint.subtract(corners[3 * i], origin, a);
    GeoPoint.subtract(corners[3 * i + 1], origin, b);
    GeoPoint.subtract(corners[3 * i + 2], origin, c);
  }
}
