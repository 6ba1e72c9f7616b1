/*
 * Handles a tap on a contact entry's phone row by passing that entry's phone value to the list
 * dialog's context open method.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ContactEntry;

class PhoneClickListener implements View.OnClickListener {

  final ListDialog dialog;
  final ContactEntry entry;

  PhoneClickListener(ListDialog listDialog, ContactEntry entry) {
    dialog = listDialog;
    this.entry = entry;
  }

  public void onClick(View v) {
    dialog.context.open(entry.getPhone());
  }
}
