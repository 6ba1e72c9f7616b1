package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.SettingWriteListener;

/**
 * Cancel and dismiss both log a decline and decline.
 */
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
    // Stores the acknowledgement that acknowledgeSpeedbump reads. With no write listener,
    // acceptance does not wait for the write.
    FriendSettings.setInt("home_speedbump_ack", 1, (SettingWriteListener) null);
    callback.onAccepted();
  }
}
