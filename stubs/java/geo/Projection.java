// Stands in for the renderer's visible region (with real math): the ground points under the
// view's four corners, and the box around them.
package geo;

public class Projection {
  private final GeoPoint topLeft;
  private final GeoPoint topRight;
  private final GeoPoint bottomLeft;
  private final GeoPoint bottomRight;

  public Projection(GeoPoint topLeft, GeoPoint topRight, GeoPoint bottomLeft,
      GeoPoint bottomRight) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
  }

  public GeoPoint getTopLeft() {
    return topLeft;
  }

  public GeoPoint getTopRight() {
    return topRight;
  }

  public GeoPoint getBottomLeft() {
    return bottomLeft;
  }

  public GeoPoint getBottomRight() {
    return bottomRight;
  }

  /** The box around the four corners. */
  public LatLngBounds getBounds() {
    return LatLngBounds.fromPoints(new GeoPoint[] {topLeft, topRight, bottomLeft, bottomRight});
  }

  /** The box surely inside the view (the corners' box: the stand-in camera has no horizon). */
  public LatLngBounds getInnerBounds() {
    return getBounds();
  }
}
