package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Action that happens if the user cancels the dialog.
 * End the activity.
 */
class CancelFinishListener implements DialogInterface.OnCancelListener {
  final DestinationActivity activity;

  CancelFinishListener(DestinationActivity activity) {
    this.activity = activity;
  }

  /**
   * Any cancel of the dialog finishes the whole activity.
   */
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
