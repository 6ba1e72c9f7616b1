package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * A simple OnClickListener that calls {@link DialogManager#dismissDialog()}
 * before notifying the major user of the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

  DismissClickListener(DialogManager host, ViewEventListener callback) {
    this.host = host;
    this.callback = callback;
  }

  /**
   * A button click is reported as onCanceled, the same as a cancel. The callback must be non-null.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    host.dismissDialog();
    callback.onDismiss();
  }

  final DialogManager host;
  final ViewEventListener callback;
}
