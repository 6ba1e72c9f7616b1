/*
 * Empty click handler given to the legal info dialog's neutral button when the dialog is built.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
  final PhotoUploadWizard owner;

  NoOpClickListener(PhotoUploadWizard owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) { }
}
