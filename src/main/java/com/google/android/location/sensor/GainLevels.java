package com.google.android.location.sensor;

/** The gain levels a sensor can be calibrated at, 0 to {@link #MAX_LEVEL}. */
public final class GainLevels {
  public static final int MAX_LEVEL = 3;

  private GainLevels() {}

  /** The next higher level; the highest stays. */
  public static int nextLevel(int level) {
    return Math.min(level + 1, MAX_LEVEL);
  }
}
