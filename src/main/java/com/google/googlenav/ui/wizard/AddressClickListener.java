/*
 * Handles a tap on a contact's address row by passing the stored entry's address to the list
 * dialog's context to open.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ContactEntry;

class AddressClickListener implements View.OnClickListener {

  final ListDialog dialog;
  final ContactEntry entry;

  AddressClickListener(ListDialog listDialog, ContactEntry entry) {
    dialog = listDialog;
    this.entry = entry;
  }

  public void onClick(View v) {
    dialog.context.open(entry.getAddress());
  }

}
