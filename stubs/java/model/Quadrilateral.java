// Stand-in for the map renderer's quadrilateral: four world points, as the corners of a view.
package model;

import geo.GeoPoint;

public final class Quadrilateral {
  private final LatLngPoint[] vertices;

  private Quadrilateral(LatLngPoint[] vertices) {
    this.vertices = vertices;
  }

  /** The corners in the order given (bottom left, bottom right, top left, top right). */
  public static Quadrilateral fromCorners(GeoPoint a, GeoPoint b, GeoPoint c, GeoPoint d) {
    return new Quadrilateral(new LatLngPoint[] {
        new LatLngPoint(a), new LatLngPoint(b), new LatLngPoint(c), new LatLngPoint(d)});
  }

  public LatLngPoint[] getVertices() {
    return vertices.clone();
  }
}
