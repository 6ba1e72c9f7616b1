package smoothing;

/**
 * Exponential smoothing over time of a value or, for angles, of a heading in degrees (the
 * shorter way round, kept in [0, 360)). A sample gets more weight the longer it follows the last.
 */
public class AngleSmoother {
  /** Time constant in milliseconds: a sample this long after the last gets about 63% weight. */
  private static final float TIME_CONSTANT_MS = 300f;

  private final boolean angular;
  private boolean started;
  private long lastTime;
  private float value;

  public AngleSmoother(boolean angular) {
    this.angular = angular;
  }

  /** Takes in a sample and returns the smoothed value. */
  public float smooth(long time, float sample) {
    if (!started) {
      started = true;
      lastTime = time;
      value = angular ? normalize(sample) : sample;
      return value;
    }
    long dt = Math.max(0, time - lastTime);
    lastTime = time;
    float weight = 1f - (float) Math.exp(-dt / TIME_CONSTANT_MS);
    if (angular) {
      float delta = normalize(sample - value);
      if (delta > 180f) {
        delta -= 360f;
      }
      value = normalize(value + weight * delta);
    } else {
      value += weight * (sample - value);
    }
    return value;
  }

  private static float normalize(float degrees) {
    float a = degrees % 360f;
    return a < 0 ? a + 360f : a;
  }
}
