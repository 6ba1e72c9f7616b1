/*
 * Click handler for the error dialog's exit button. It reaches the activity through the owning
 * runnable and stops navigation, whatever button index it receives.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
  final ErrorDialogRunnable owner;

  ExitDialogListener(ErrorDialogRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.activity.stopNavigation();
  }
}
