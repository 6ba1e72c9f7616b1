/*
 * Dialog button handler that opens location settings through the navigation activity, whatever
 * button index is passed.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ActivityRetryClickListener implements DialogInterface.OnClickListener {
  final NavigationActivity activity;

  ActivityRetryClickListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int i) {
    activity.openLocationSettings();
  }
}
