package com.google.googlenav.android;

/** Build settings of the Android client. */
public final class AndroidConfig {
  private AndroidConfig() {}

  /**
   * Whether pinch steps within 0.3% of no change count as no zoom change; otherwise the band is
   * 0.1%. This build uses the narrow band.
   */
  public static final boolean wideScaleSnap = false;
}
