package com.google.googlenav.ui.wizard;

import android.content.Intent;

/**
 * Passes the address returned by the picker activity on to the wizard.
 */
class AddressPickerResult extends ActivityResultHandler {
  final AddressPicker wizard;

  AddressPickerResult(AddressPicker wizard) {
    super(wizard);
    this.wizard = wizard;
  }

  @Override
  public void onAddressPicked(int resultCode, int indexInList, Intent data) {
    // data must be non-null. The result code and list index are ignored, and a missing extra
    // passes null along.
    String addressString = data.getStringExtra("ADDRESS_EXTRA");
    wizard.handleSelection(809, -1, addressString);
  }

  @Override
  public int getRequestType() {
    // This value ties the result to the request type of the address picker.
    return 6;
  }
}
