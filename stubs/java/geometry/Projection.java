// Stand-in for the renderer: a line on the ground from its origin to its end (the view's far edge
// that SkyRenderer raises the sky band over).
package geometry;

import geo.GeoPoint;

public class Projection {
  private final GeoPoint origin;
  private final GeoPoint end;

  public Projection(GeoPoint origin, GeoPoint end) {
    this.origin = origin;
    this.end = end;
  }

  public GeoPoint getOrigin() {
    return origin;
  }

  public GeoPoint getEnd() {
    return end;
  }
}
