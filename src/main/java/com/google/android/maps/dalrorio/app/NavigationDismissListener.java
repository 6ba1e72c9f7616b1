/*
 * Cancel handler that stops navigation on the activity whenever the dialog it is set on is
 * cancelled.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class NavigationDismissListener implements DialogInterface.OnCancelListener {
  final NavigationActivity activity;

  NavigationDismissListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.stopNavigation();
  }
}
