package geo;

/**
 * An ordered run of world points: a route's or a road's geometry.
 */
public class PointList {
  private final GeoPoint[] points;

  public PointList(GeoPoint[] points) {
    this.points = points;
  }

  public int size() {
    return points.length;
  }

  public GeoPoint get(int i) {
    return points[i];
  }

  public GeoPoint getPoint(int i) {
    return points[i];
  }

  /** Copies point i into out. */
  public void getPoint(int i, GeoPoint out) {
    out.set(points[i]);
  }

  /** Bearing of the segment from point i to point i + 1, degrees clockwise from north. */
  public float getAngle(int i) {
    return AngleMath.bearing(points[i], points[i + 1]);
  }

  /** The same points in the opposite order. */
  public PointList reverse() {
    GeoPoint[] reversed = new GeoPoint[points.length];
    for (int i = 0; i < points.length; i++) {
      reversed[i] = points[points.length - 1 - i];
    }
    return new PointList(reversed);
  }
}
