package geo;

/**
 * Angles in degrees: bearings between world points and the difference between two headings.
 */
public final class AngleMath {
  private AngleMath() {
  }

  /** Bearing from a to b, degrees clockwise from north in [0, 360). */
  public static float bearing(GeoPoint a, GeoPoint b) {
    return (float) GeoPoint.bearingBetween(a, b);
  }

  public static double bearingDegrees(GeoPoint a, GeoPoint b) {
    return bearing(a, b);
  }

  /**
   * Direction of the segment from a to b in world coordinates, in degrees from the x axis towards
   * the y axis, in (-180, 180] (the rotation that lays a quad along the segment).
   */
  public static float angleBetween(GeoPoint a, GeoPoint b) {
    return (float) Math.toDegrees(Math.atan2((double) b.getY() - a.getY(),
        (double) b.getX() - a.getX()));
  }

  /** The smaller angle between two headings, in [0, 180]. */
  public static double angleDifference(double a, double b) {
    double d = Math.abs(a - b) % 360;
    return d > 180 ? 360 - d : d;
  }

  /** The clockwise turn from heading a to heading b, in (-180, 180]. */
  public static float clockwiseDifference(float a, float b) {
    float d = (b - a) % 360;
    if (d > 180) {
      d -= 360;
    } else if (d <= -180) {
      d += 360;
    }
    return d;
  }

  /**
   * How far along the ray from origin through target the line through a and b is crossed, as a
   * fraction of the origin-target distance (1 when target lies on the line, below 1 when it lies
   * beyond). Parallel lines give infinity.
   */
  public static double edgeRatio(GeoPoint a, GeoPoint b, GeoPoint origin, GeoPoint target) {
    double ex = (double) b.getX() - a.getX();
    double ey = (double) b.getY() - a.getY();
    double rx = (double) target.getX() - origin.getX();
    double ry = (double) target.getY() - origin.getY();
    double denominator = rx * ey - ry * ex;
    if (denominator == 0) {
      return Double.POSITIVE_INFINITY;
    }
    double ax = (double) a.getX() - origin.getX();
    double ay = (double) a.getY() - origin.getY();
    return (ax * ey - ay * ex) / denominator;
  }

  /** out = the left normal of the direction (x, y), delta long. */
  public static void offsetPerpendicular(GeoPoint direction, float delta, GeoPoint out) {
    out.set(-direction.getY(), direction.getX());
    GeoPoint.scaleToLength(out, delta, out);
  }
}
