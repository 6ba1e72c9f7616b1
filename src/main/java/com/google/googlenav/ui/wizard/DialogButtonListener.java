/*
 * Click handler that runs the wizard's current LocationInfo action when the dialog button is
 * pressed.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {
  final LocationDialog dialog;

  DialogButtonListener(LocationDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.wizard.location.performAction();
  }
}
