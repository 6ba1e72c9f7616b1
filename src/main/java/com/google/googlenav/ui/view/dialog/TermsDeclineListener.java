/*
 * Click handler for the TermsDialog cancel button; it calls onDecline on the dialog's
 * TermsListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * 条款对话框取消按钮点击通知。
 */

class TermsDeclineListener implements View.OnClickListener {
  final TermsDialog owner;

  TermsDeclineListener(TermsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.owner.onDecline();
  }
}
