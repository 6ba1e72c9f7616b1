package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * A simple OnCancelListener that calls {@link DialogManager#dismissDialog()}
 * before notifying the major user of the dialog.
 */
class DismissCancelListener implements DialogInterface.OnCancelListener {

  /**
   * Both arguments are used without null checks. The callback is called after the dismissal on
   * every cancel.
   */
  DismissCancelListener(DialogManager host, ViewEventListener callback) {
    this.host = host;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Dismiss the dialog!
    host.dismissDialog();

    // Ping the callback after the dialog has been canceled.
    callback.onDismiss();
  }

  final DialogManager host;
  final ViewEventListener callback;
}
