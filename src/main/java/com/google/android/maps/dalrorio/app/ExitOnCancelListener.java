/*
 * Finishes the given activity when a dialog it is attached to is cancelled.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
  final DestinationActivity activity;

  ExitOnCancelListener(DestinationActivity activity) {
    this.activity = activity;
  }

  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
