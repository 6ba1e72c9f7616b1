/*
 * Click handler for the TermsDialog accept button; it calls onAccept on the dialog's
 * TermsListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * 条款对话框接受按钮点击通知。
 */

class TermsAcceptListener implements View.OnClickListener {
  final TermsDialog owner;

  TermsAcceptListener(TermsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.owner.onAccept();
  }
}
