package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.power.BatteryMonitor;

import settings.DisclaimerPreferences;

/** Leaving limited mode starts the battery monitor the service skipped while limited. */
class DisclaimerCallback implements DisclaimerPreferences.Callback {
  private final NavigationService service;

  DisclaimerCallback(NavigationService service) {
    this.service = service;
  }

  @Override
  public void onLimitedModeChanged(boolean limited) {
    if (!limited) {
      BatteryMonitor.register(service);
    }
  }
}
