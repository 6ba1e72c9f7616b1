/*
 * Click handler for the HelpDialog cancel button; it reports a decline to the dialog's
 * HelpListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/** 帮助对话框监听器 */
class HelpDeclineListener implements View.OnClickListener {
  final HelpDialog owner;

  HelpDeclineListener(HelpDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.onDecline();
  }
}
