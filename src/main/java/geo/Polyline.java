package geo;

/**
 * A line through world points, such as a route's path.
 */
public class Polyline {
  private final PointList points;

  public Polyline(PointList points) {
    this.points = points;
  }

  /** The box around all its points. */
  public LatLngBounds getBounds() {
    GeoPoint[] all = new GeoPoint[points.size()];
    for (int i = 0; i < all.length; i++) {
      all[i] = points.get(i);
    }
    return LatLngBounds.fromPoints(all);
  }

  /** The part of a line from point start to point end, both included. */
  public Polyline(PointList path, int start, int end) {
    GeoPoint[] part = new GeoPoint[Math.max(0, end - start + 1)];
    for (int i = 0; i < part.length; i++) {
      part[i] = path.get(start + i);
    }
    this.points = new PointList(part);
  }

  public PointList toPointList() {
    return points;
  }

  public int size() {
    return points.size();
  }

  /** Copies point i into out. */
  public void copyPoint(int i, GeoPoint out) {
    points.getPoint(i, out);
  }

  public LatLngBounds computeBounds() {
    return getBounds();
  }

  public GeoPoint getPoint(int i) {
    return points.get(i);
  }
}
