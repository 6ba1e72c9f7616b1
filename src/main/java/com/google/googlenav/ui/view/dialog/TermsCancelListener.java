/*
 * When the TermsDialog is cancelled, calls onDecline on the dialog's TermsListener, the same as
 * its cancel button.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;

/**
 * 条款对话框被取消通知。
 */

class TermsCancelListener implements DialogInterface.OnCancelListener {
  final TermsDialog owner;

  TermsCancelListener(TermsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    owner.owner.onDecline();
  }
}
