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
}
