package geo;

/**
 * An axis-aligned box of world points (GeoPoint units): its min (south-west) and max
 * (north-east) corners.
 */
public class LatLngBounds {
  private final GeoPoint min;
  private final GeoPoint max;

  public LatLngBounds(GeoPoint min, GeoPoint max) {
    this.min = min;
    this.max = max;
  }

  /** The smallest box holding all the points. */
  public static LatLngBounds fromPoints(GeoPoint[] points) {
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    for (GeoPoint p : points) {
      minX = Math.min(minX, p.getX());
      minY = Math.min(minY, p.getY());
      maxX = Math.max(maxX, p.getX());
      maxY = Math.max(maxY, p.getY());
    }
    return new LatLngBounds(new GeoPoint(minX, minY), new GeoPoint(maxX, maxY));
  }

  /** The box with the two points as opposite corners. */
  public static LatLngBounds fromCorners(GeoPoint a, GeoPoint b) {
    return fromPoints(new GeoPoint[] {a, b});
  }

  public GeoPoint getMin() {
    return min;
  }

  public GeoPoint getMax() {
    return max;
  }

  public int getWidth() {
    return max.getX() - min.getX();
  }

  public int getHeight() {
    return max.getY() - min.getY();
  }

  public GeoPoint getCenter() {
    return new GeoPoint((int) (((long) min.getX() + max.getX()) / 2),
        (int) (((long) min.getY() + max.getY()) / 2));
  }

  /** The square box reaching radius units from the point on each side. */
  public static LatLngBounds around(GeoPoint p, int radius) {
    return new LatLngBounds(new GeoPoint(p.getX() - radius, p.getY() - radius),
        new GeoPoint(p.getX() + radius, p.getY() + radius));
  }

  /** This box grown by d units on each side. */
  public LatLngBounds expand(int d) {
    return new LatLngBounds(new GeoPoint(min.getX() - d, min.getY() - d),
        new GeoPoint(max.getX() + d, max.getY() + d));
  }

  /** The smallest box holding both boxes. */
  public LatLngBounds union(LatLngBounds o) {
    return new LatLngBounds(
        new GeoPoint(Math.min(min.getX(), o.min.getX()), Math.min(min.getY(), o.min.getY())),
        new GeoPoint(Math.max(max.getX(), o.max.getX()), Math.max(max.getY(), o.max.getY())));
  }

  /** The overlap of both boxes (empty, with max below min, when they do not meet). */
  public LatLngBounds intersect(LatLngBounds o) {
    return new LatLngBounds(
        new GeoPoint(Math.max(min.getX(), o.min.getX()), Math.max(min.getY(), o.min.getY())),
        new GeoPoint(Math.min(max.getX(), o.max.getX()), Math.min(max.getY(), o.max.getY())));
  }

  public boolean contains(GeoPoint p) {
    return p.getX() >= min.getX() && p.getX() <= max.getX()
        && p.getY() >= min.getY() && p.getY() <= max.getY();
  }

  public boolean contains(LatLngBounds o) {
    return contains(o.min) && contains(o.max);
  }

  public static LatLngBounds aroundPoint(GeoPoint p, int radius) {
    return around(p, radius);
  }

  public GeoPoint getSouthWest() {
    return min;
  }

  public GeoPoint getNorthEast() {
    return max;
  }
}
