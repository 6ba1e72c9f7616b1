// Stand-in for the map renderer: angle helper of the gesture code.
package gesture;

public final class AngleUtil {
  private AngleUtil() {
  }

  /** The angle in radians of the line from (x0, y0) to (x1, y1), screen y pointing down. */
  public static float angle(float x0, float y0, float x1, float y1) {
    return (float) Math.atan2(y1 - y0, x1 - x0);
  }
}
