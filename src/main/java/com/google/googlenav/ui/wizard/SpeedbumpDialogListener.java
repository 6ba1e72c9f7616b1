/*
 * Handles the speedbump prompt's buttons. Cancel and dismiss both log a decline and report
 * declined. Confirm logs acceptance, stores the acknowledgement setting as 1 with no completion
 * callback, and reports accepted. The fromCheckbox argument is not used.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendPreferences;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.SettingCallback;

class SpeedbumpDialogListener implements ConfirmCallback {
  final HomeSpeedbumpHelper helper;
  final SpeedbumpResultListener callback;
  SpeedbumpDialogListener(HomeSpeedbumpHelper helper, SpeedbumpResultListener callback) {
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public void onCancel(boolean fromCheckbox) {
    FriendStats.logSpeedbumpDeclined();
    callback.onDeclined();
  }

  @Override
  public void onDismiss(boolean fromCheckbox) {
    FriendStats.logSpeedbumpDeclined();
    callback.onDeclined();
  }

  @Override
  public void onConfirm(boolean fromCheckbox) {
    FriendStats.logSpeedbumpAccepted();
    FriendPreferences.setInt("home_speedbump_ack", 1, (SettingCallback) null);
    callback.onAccepted();
  }
}
