package com.google.googlenav.android;

import com.google.googlenav.AppConfig;

/** Feature switches of the map view, read from the build's configuration. */
public final class MapFeatureFlags {
  private MapFeatureFlags() {}

  /** Whether the map view's optional behaviours (such as the redraw on pause) are on. */
  public static boolean isEnabled() {
    return AppConfig.getInstance().isEnabled();
  }
}
