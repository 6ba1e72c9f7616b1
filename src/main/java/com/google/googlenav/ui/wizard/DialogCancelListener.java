/*
 * Cancel handler that finishes the picker dialog's wizard whenever the dialog is cancelled.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
  final AddressPickerDialog dialog;

  DialogCancelListener(AddressPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface d) {
    dialog.wizard.finish();
  }
}
