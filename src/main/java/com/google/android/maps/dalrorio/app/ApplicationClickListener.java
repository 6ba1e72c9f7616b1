/*
 * Dialog button handler that opens the GPS settings through GpsSettings, using the activity's
 * application context, whichever button is pressed.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import location.GpsSettings;

class ApplicationClickListener implements DialogInterface.OnClickListener {
  final NavigationActivity activity;

  ApplicationClickListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    GpsSettings.showSettings(activity.getApplicationContext());
  }
}
