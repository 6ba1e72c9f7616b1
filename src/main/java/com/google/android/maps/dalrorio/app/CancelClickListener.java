package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * A simple OnClickListener to simply call through to the listener of
 * an android.content.DialogInterface.OnCancelListener.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

  /**
   * Lets a button click take the cancel path. The listener is called without a null check, so it
   * must be non-null.
   */
  CancelClickListener(DialogManager host,
      DialogInterface.OnCancelListener listener) {
    this.host = host;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    listener.onCancel(dialog);
  }

  final DialogManager host;
  final DialogInterface.OnCancelListener listener;
}
