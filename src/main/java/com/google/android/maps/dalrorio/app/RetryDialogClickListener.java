package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Lets the destination activity retry when the dialog is clicked.
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {
  private final DestinationActivity activity;

  RetryDialogClickListener(final DestinationActivity activity) {
    this.activity = activity;
  }

  /**
   * Any button triggers the retry; the which argument is ignored.
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    activity.retry();
  }
}
