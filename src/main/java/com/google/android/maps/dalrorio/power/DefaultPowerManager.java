package com.google.android.maps.dalrorio.power;

/**
 * Null-pattern class for potentially unset power managers.
 */
final class DefaultPowerManager extends NavigationPowerManager {
  /**
   * No collaborators, so transitions touch no window, timer or tracker.
   */
  DefaultPowerManager() {
    super();
  }
}
