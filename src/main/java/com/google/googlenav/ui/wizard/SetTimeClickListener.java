/*
 * Opens the time picker: createDialog(2) builds it, updateDialog reloads it from the calendar, and
 * the shown dialog is stored in owner.dialog.
 */
package com.google.googlenav.ui.wizard;

import android.app.Dialog;
import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class SetTimeClickListener extends ClickHandler {
  final DateTimeDialog owner;

  SetTimeClickListener(DateTimeDialog dateTimeDialog) {
    this.owner = dateTimeDialog;
  }

  @Override
  public void handleClick(View v) {
    Dialog d = owner.createDialog(2);
    owner.updateDialog(2, d);
    d.show();
    owner.dialog = d;            
  }
}
