// Stand-in for the renderer: a label's band as a ring of world points (the left edge, then the
// right edge back), which the renderer tessellates. The plain renderer only keeps the ring.
package model;

import geo.GeoPoint;

public class TriangleMesh implements Shape {
  private final GeoPoint[] ring;

  public TriangleMesh(GeoPoint[] ring) {
    this.ring = ring;
  }
}
