/*
 * Reacts to a dialog being canceled by ending navigation in the owning activity. It keeps no state
 * except that activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
  final NavigationActivity activity;

  CancelListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Stop navigation when the dialog is canceled.
    activity.stopNavigation();
  }
}
