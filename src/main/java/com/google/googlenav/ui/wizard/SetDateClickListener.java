/*
 * Opens the date picker: createDialog(1) builds it, updateDialog reloads it from the dialog's
 * calendar, and the shown dialog is stored in owner.dialog.
 */
package com.google.googlenav.ui.wizard;

import android.app.Dialog;
import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class SetDateClickListener extends ClickHandler {
  final DateTimeDialog owner;

  SetDateClickListener(DateTimeDialog dateTimeDialog) {
    this.owner = dateTimeDialog;
  }

  @Override
  public void handleClick(View v) {
    Dialog d = owner.createDialog(1);
    owner.updateDialog(1, d);
    d.show();
    owner.dialog = d;                  
  }
}
