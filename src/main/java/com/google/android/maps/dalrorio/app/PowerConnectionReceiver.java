/*
 * Reacts to power broadcasts by recording on the navigation service whether the device is plugged
 * in, then asking it to refresh navigation.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives power change events.
 */
public class PowerConnectionReceiver extends BroadcastReceiver {
  final NavigationService service;

  public PowerConnectionReceiver(NavigationService s) {
    this.service = s;
  }

  @Override
  public void onReceive(Context ctxt, Intent i) {
    // A missing extra reads as 0, meaning not plugged in.
    int isPlugged = i.getIntExtra("plugged", 0);
    service.activityStopped = isPlugged != 0;
    service.refreshNavigation();
  }
}
