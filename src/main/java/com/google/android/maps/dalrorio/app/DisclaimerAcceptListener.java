/*
 * Runs when the disclaimer dialog's button is clicked, whichever button it is. It saves the
 * activity's current disclaimer setting under the "Show Disclaimer" key, passes the label to
 * onDisclaimerAccepted and then resumes startup, in that order.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import prefs.DisclaimerPreferences;

/**
 * Action taken when the disclaimer is accepted.
 * Stores the disclaimer setting and continues.
 */
class DisclaimerAcceptListener implements DialogInterface.OnClickListener {
  final DestinationActivity activity;
  final String label;

  DisclaimerAcceptListener(DestinationActivity activity, String label) {
    this.activity = activity;
    this.label = label;
  }

  public void onClick(DialogInterface dialog, int which) {
    DisclaimerPreferences.save(activity, "Show Disclaimer",
        activity.settings.getDisclaimerValue());
    activity.onDisclaimerAccepted(label);
    activity.continueStartup();
  }
}
