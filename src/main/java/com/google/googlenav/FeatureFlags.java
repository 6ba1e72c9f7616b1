package com.google.googlenav;

import geo.LatLng;
import java.util.HashSet;
import java.util.Set;

/** Features switched on by number; a feature not switched on takes the caller's default. */
public class FeatureFlags {
  private final Set<Integer> enabled = new HashSet<Integer>();

  public synchronized void enable(int[] features) {
    for (int feature : features) {
      enabled.add(feature);
    }
  }

  /** Whether the feature is on at the position (features here are not limited by region). */
  public synchronized boolean isEnabled(int feature, LatLng position, boolean defaultValue) {
    return enabled.contains(feature) || defaultValue;
  }
}
