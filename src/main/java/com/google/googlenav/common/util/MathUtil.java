package com.google.googlenav.common.util;

/**
 * Angle arithmetic shared by the orientation code.
 */
public final class MathUtil {
  private MathUtil() {
  }

  /** An angle in degrees brought into [0, 360). */
  public static float normalizeAngle(float degrees) {
    float a = degrees % 360f;
    return a < 0 ? a + 360f : a;
  }
}
