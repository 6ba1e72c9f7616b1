package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Action taken from the GPS dialog.
 * Take the user to a screen where they can enable GPS.
 */
class GpsEnableListener implements DialogInterface.OnClickListener {
  final DestinationActivity activity;

  GpsEnableListener(DestinationActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    // The flag is set first; the GPS settings are opened with the application context.
    activity.launchedSettings = true;
    location.GpsSettings.openSettings(
        activity.getApplicationContext());
  }
}
