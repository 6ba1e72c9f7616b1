/*
 * Click handler that reports selection code 813 to the dialog's wizard, with index 0 and no data.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class NewAddressClickListener implements View.OnClickListener {
  final AddressSelectionDialog dialog;

  NewAddressClickListener(AddressSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.wizard.handleSelection(
        813, 0, null);
  }
}
