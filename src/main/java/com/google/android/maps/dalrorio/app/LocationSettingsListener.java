package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Action taken from the Location Settings dialog.
 * Take the user to the Location Settings application.
 */
class LocationSettingsListener implements DialogInterface.OnClickListener {
  final DestinationActivity activity;

  LocationSettingsListener(DestinationActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    // The flag is set before the location source settings screen is opened.
    activity.launchedSettings = true;
    activity.launchIntent(
        new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }
}
