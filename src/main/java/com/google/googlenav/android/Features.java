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

  /** Counts a user interaction with the feature (the usage tracker). */
  public void recordInteraction() {
    Tracker.instance.track();
  }
}
