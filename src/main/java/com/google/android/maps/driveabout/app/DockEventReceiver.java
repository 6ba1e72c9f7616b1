package com.google.android.maps.driveabout.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Docking or undocking changes the car UI mode, which decides the service's night mode. */
class DockEventReceiver extends BroadcastReceiver {
  private final NavigationService service;

  DockEventReceiver(NavigationService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    service.updateNightMode();
  }
}
