/*
 * Click handler for the HelpDialog accept button; it reports acceptance to the dialog's
 * HelpListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/** 帮助对话框监听器 */
class HelpOkListener implements View.OnClickListener {
  final HelpDialog owner;

  HelpOkListener(HelpDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.listener.onAccept();
  }
}
