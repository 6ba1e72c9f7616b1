package com.google.android.maps.dalrorio.power;

/**
 * Always allows the screen to sleep and/or dim.
 */
public class NeverVetoPolicy implements KeepScreenOnPolicy {
  @Override
  public boolean isVetoed() {
    // With this policy, type-0 guidance events always deactivate.
    return false;
  }
}
