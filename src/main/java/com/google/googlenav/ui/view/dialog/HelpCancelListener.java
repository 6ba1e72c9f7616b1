/*
 * When the HelpDialog is cancelled, tells the dialog's HelpListener the user declined, the same
 * outcome as the cancel button.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;

/** 帮助对话框监听器 */
class HelpCancelListener implements DialogInterface.OnCancelListener {
  final HelpDialog owner;

  HelpCancelListener(HelpDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    owner.listener.onDecline();
  }
}
