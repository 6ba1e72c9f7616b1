/*
 * Click handler that reports the action code it was built with to the dialog's wizard as a
 * selection, with index 0 and no data.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
  final  AddressSelectionDialog dialog;
  final  int    action;

  ActionClickListener(AddressSelectionDialog dialog, int action) {
    this.dialog = dialog;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    dialog.wizard.handleSelection(action, 0, null);
  }
}
