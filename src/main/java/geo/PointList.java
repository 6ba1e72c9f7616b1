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

  public int getPointCount() {
    return points.length;
  }

  /** Copies point i into out. */
  public void copyPoint(int i, GeoPoint out) {
    out.set(points[i]);
  }

  /** Points from x, y, z triples of world coordinates. */
  public static PointList fromCoordinates(int[] coords) {
    GeoPoint[] points = new GeoPoint[coords.length / 3];
    for (int i = 0; i < points.length; i++) {
      points[i] = new GeoPoint(coords[3 * i], coords[3 * i + 1]);
      points[i].setZ(coords[3 * i + 2]);
    }
    return new PointList(points);
  }

  /**
   * Which points to keep so that the line stays within the tolerance (world units) of the
   * original (Douglas-Peucker); the first and last points are always kept. Points of a run
   * closer than minPoints apart are never split further.
   */
  public boolean[] getSimplificationMask(float tolerance, int minPoints) {
    boolean[] keep = new boolean[points.length];
    if (points.length == 0) {
      return keep;
    }
    keep[0] = true;
    keep[points.length - 1] = true;
    markKept(keep, 0, points.length - 1, tolerance, Math.max(1, minPoints));
    return keep;
  }

  private void markKept(boolean[] keep, int from, int to, float tolerance, int minPoints) {
    if (to - from <= minPoints) {
      return;
    }
    int farthest = -1;
    float worst = tolerance;
    GeoPoint on = new GeoPoint();
    for (int i = from + 1; i < to; i++) {
      float d = GeoPoint.distanceToSegment(points[from], points[to], points[i], on);
      if (d > worst) {
        worst = d;
        farthest = i;
      }
    }
    if (farthest >= 0) {
      keep[farthest] = true;
      markKept(keep, from, farthest, tolerance, minPoints);
      markKept(keep, farthest, to, tolerance, minPoints);
    }
  }

  public int pointCount() {
    return points.length;
  }

  public PointList scale(float factor) {
    return pointsAt(factor);
  }

  /** The points with their coordinates multiplied by the factor. */
  public PointList pointsAt(float factor) {
    GeoPoint[] scaled = new GeoPoint[points.length];
    for (int i = 0; i < points.length; i++) {
      scaled[i] = new GeoPoint(Math.round(points[i].getX() * factor),
          Math.round(points[i].getY() * factor));
    }
    return new PointList(scaled);
  }

  /** Copies point i into out. */
  public void copyTo(int i, GeoPoint out) {
    out.set(points[i]);
  }

  /** Copies the last point into out. */
  public void copyLastTo(GeoPoint out) {
    out.set(points[points.length - 1]);
  }

  public GeoPoint last() {
    return points[points.length - 1];
  }

  /** Length of the segment from point i to point i + 1, in world units. */
  public float segmentLength(int i) {
    return points[i].distanceTo(points[i + 1]);
  }

  /** Length of the whole line, in world units. */
  public float length() {
    float total = 0;
    for (int i = 0; i < points.length - 1; i++) {
      total += segmentLength(i);
    }
    return total;
  }

  /** The line with the points kept that keep it within the tolerance (world units). */
  public PointList simplified(float tolerance) {
    boolean[] keep = getSimplificationMask(tolerance, 1);
    java.util.List<GeoPoint> kept = new java.util.ArrayList<GeoPoint>();
    for (int i = 0; i < points.length; i++) {
      if (keep[i]) {
        kept.add(points[i]);
      }
    }
    return new PointList(kept.toArray(new GeoPoint[kept.size()]));
  }

  /** A two-point line through copies of a and b. */
  public static PointList of(GeoPoint a, GeoPoint b) {
    GeoPoint first = new GeoPoint();
    GeoPoint second = new GeoPoint();
    first.set(a);
    second.set(b);
    return new PointList(new GeoPoint[] {first, second});
  }
}
