/*
 * Click handler that sends one fixed command (221, argument -1, no data) through its dialog's
 * command handler.
 */
package com.google.googlenav.ui;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;
import com.google.googlenav.ui.view.android.BaseDialog;

final class ViewClickListener extends ClickHandler {
  final BaseDialog host;

  ViewClickListener(BaseDialog dialog) {
    host = dialog;
  }
  @Override
  public void handleClick(View v) {
    host.getCommandHandler().handleCommand(221, -1, null);
  }
}
