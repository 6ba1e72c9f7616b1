package com.google.googlenav.android;

import android.content.DialogInterface;

/**
 * The OK button of IntentHandler's error dialog: closes the dialog.
 */
class HistorySection implements DialogInterface.OnClickListener {
  final IntentHandler owner;

  HistorySection(IntentHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
