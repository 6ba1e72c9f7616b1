package com.google.googlenav.ui.wizard;

import android.view.View;

/** A saved-address row: reports its return code and its index into the picker's addresses. */
class SavedAddressClickListener implements View.OnClickListener {
  final AddressSelectionDialog dialog;
  final int code;
  final int index;

  SavedAddressClickListener(AddressSelectionDialog dialog, int code, int index) {
    this.dialog = dialog;
    this.code = code;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    dialog.wizard.handleSelection(code, index, null);
  }
}
