package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * A simple OnCancelListener that decorates an original OnCancelListener. If the
 * original listener is not {@code null}, it will also be notified.
 */
class HostCancelListener implements DialogInterface.OnCancelListener {

  /**
   * Wraps another cancel listener. The host is told first, then the wrapped listener, which may be
   * null.
   */
  HostCancelListener(DialogManager host,
      DialogInterface.OnCancelListener listener) {
    this.host = host;
    this.listener = listener;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    host.onDialogCanceled();

    if (listener != null) {
      listener.onCancel(dialog);
    }
  }

  final DialogManager host;
  final DialogInterface.OnCancelListener listener;
}
