/*
 * When run, shows a generic unknown-error dialog. Its exit button stops navigation through
 * ExitDialogListener, which reaches the activity through this runnable.
 */
package com.google.android.maps.dalrorio.app;

class ErrorDialogRunnable implements Runnable {
  final NavigationActivity activity;

  ErrorDialogRunnable(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.dialogManager.showDialog(
      R.string.generic_error_title, R.string.unknown_error_msg,
      R.string.exit_navigation, false,
      new ExitDialogListener(this), null);
  }
}
