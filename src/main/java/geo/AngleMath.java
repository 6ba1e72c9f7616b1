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

  /** The smaller angle between two headings, in [0, 180]. */
  public static double angleDifference(double a, double b) {
    double d = Math.abs(a - b) % 360;
    return d > 180 ? 360 - d : d;
  }
}
