package com.google.android.maps.dalrorio.power;

/**
 * Decides whether the screen is kept on.
 */
public interface KeepScreenOnPolicy {
  /**
   * When true, type-0 guidance events do not deactivate power management.
   */
  boolean isVetoed();
}
