package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.widget.EditText;

import R.Prefs;

/**
 * A simple OnClickListener that stores the specified address as the home
 * address in the preferences.  If the input is empty, the home address is
 * deleted from the preferences.  Finally, this listener then calls the
 * specified AddressCallback (if not null).
 */
class HomeAddressClickListener implements DialogInterface.OnClickListener {

  HomeAddressClickListener(DialogManager host,
      EditText addressField, AddressCallback onSaved) {
    this.host = host;
    this.addressField = addressField;
    this.onSaved = onSaved;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The host hears of the confirmation before the preference is written.
    host.onDialogConfirmed();

    String address = addressField.getText().toString();
    // Empty text removes the key rather than storing an empty string. The callback runs after
    // either branch.
    if (address == null || address.isEmpty()) {

      // Clear the saved address
      Prefs.edit(host.context, null).remove("HomeAddress");

    } else {

      // Save home address for the next time
      Prefs.saveString(host.context, "HomeAddress", address);
    }

    // Notify the callback
    if (onSaved != null) {
      onSaved.onAddressChanged();
    }
  }

  final DialogManager host;
  final EditText addressField;
  final AddressCallback onSaved;
}
