/*
 * Stops navigation on the activity when the dialog it is set on is cancelled.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class NavigationCancelListener implements DialogInterface.OnCancelListener {
  final NavigationActivity activity;

  NavigationCancelListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.stopNavigation();
  }
}
