/*
 * Receives the stored speedbump acknowledgement flag and moves the handling onto the activity's
 * executor, where SpeedbumpAckRunnable either prompts or accepts.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.BooleanSettingListener;

class SpeedbumpAckListener implements BooleanSettingListener {
  final HomeSpeedbumpHelper helper;
  final SpeedbumpResultListener callback;
  SpeedbumpAckListener(HomeSpeedbumpHelper helper, SpeedbumpResultListener callback) {
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public void onValue(boolean result) {
    helper.activity.getExecutor().post(
        new SpeedbumpAckRunnable(this, result), false);
  }
}
