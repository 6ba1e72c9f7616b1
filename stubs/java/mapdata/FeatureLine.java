// Stands in for the renderer's feature polyline: its points in world coordinates.
package mapdata;

import geo.GeoPoint;

public class FeatureLine {
  private final GeoPoint[] points;

  public FeatureLine(GeoPoint[] points) {
    this.points = points;
  }

  /** The point at the fraction (0 to 1) of the line's length, or null for an empty line. */
  public GeoPoint getPointAlong(float fraction) {
    if (points.length == 0) {
      return null;
    }
    double total = 0;
    for (int i = 1; i < points.length; i++) {
      total += length(points[i - 1], points[i]);
    }
    double left = total * fraction;
    for (int i = 1; i < points.length; i++) {
      double step = length(points[i - 1], points[i]);
      if (step > 0 && left <= step) {
        double t = left / step;
        return new GeoPoint(
            (int) Math.round(points[i - 1].getX() + t * (points[i].getX() - points[i - 1].getX())),
            (int) Math.round(points[i - 1].getY() + t * (points[i].getY() - points[i - 1].getY())));
      }
      left -= step;
    }
    return points[points.length - 1];
  }

  private static double length(GeoPoint a, GeoPoint b) {
    return Math.hypot(b.getX() - (double) a.getX(), b.getY() - (double) a.getY());
  }
}
