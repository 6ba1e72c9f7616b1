/*
 * Done handler that copies the dialog's calendar into step.date before sending action 503. That
 * order matters because action 503 builds the reported TimeOption from step.date.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class DoneClickListener extends ClickHandler {
  final DateTimeDialog owner;

  DoneClickListener(DateTimeDialog dateTimeDialog) {
    this.owner = dateTimeDialog;
  }

  @Override
  public void handleClick(View v) {
    owner.step.date = owner.calendar.getTime();
    owner.step.handleAction(503, 0, Integer.valueOf(0));
  }
}
