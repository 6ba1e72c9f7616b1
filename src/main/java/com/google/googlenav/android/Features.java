package com.google.googlenav.android;

import com.google.googlenav.AppConfig;

/**
 * Features of the map that can be switched on, and the use made of them.
 */
public enum Features {
  /** The vector-drawn map (AppConfig's vector view). */
  VECTOR;

  public boolean isEnabled() {
    return AppConfig.getInstance().isVectorViewEnabled();
  }

  /** Whether uses of features are reported to the usage tracker: always (it counts them). */
  public static boolean isTrackingEnabled() {
    return true;
  }

  /** Counts a user interaction with the feature (the usage tracker). */
  public void recordInteraction() {
    Tracker.instance.track();
  }
}
