/*
 * Click handler that reports selection code 808 to the dialog's wizard, with index 0 and no data.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CurrentLocationClickListener implements View.OnClickListener {
  final AddressSelectionDialog dialog;

  CurrentLocationClickListener(AddressSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.wizard.handleSelection(808, 0, null);
  }
}
