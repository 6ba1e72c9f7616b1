/*
 * Reset handler that sends action 500, so the step goes back without copying the dialog's calendar
 * into its date.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class ResetDateClickListener extends ClickHandler {
  final DateTimeDialog owner;

  ResetDateClickListener(DateTimeDialog dateTimeDialog) {
    this.owner = dateTimeDialog;
  }

  @Override
  public void handleClick(View v) {
    owner.step.handleAction(500, 0, Integer.valueOf(0));
  }
}
