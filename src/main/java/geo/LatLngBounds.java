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
}
