/*
 * Handles acceptance of the disclaimer dialog: it saves the disclaimer setting, clears the pending
 * flag and shows the loading view.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.os.SystemClock;
import prefs.DisclaimerPreferences;

class DisclaimerClickListener implements DialogInterface.OnClickListener {
  final NavigationActivity activity;
  final long startTime;

  DisclaimerClickListener(NavigationActivity activity, long time) {
    this.activity = activity;
    this.startTime = time;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Adds the time the dialog was open to the static startTime; e.g. 3,000 ms on screen moves it
    // 3,000 ms later.
    NavigationActivity.startTime += SystemClock.elapsedRealtime() - startTime;
    DisclaimerPreferences.save(activity, "Show Disclaimer",
        activity.dialogManager.getDisclaimerSetting());
    activity.disclaimerPending = false;

    // Display the loading view now that the disclaimer has been accepted.
    activity.showLoadingView();
  }
}
