/*
 * Neutral-button handler for the photo upload error dialog; it only dismisses the dialog and
 * leaves the wizard running.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final PhotoUploadWizard owner;

  DismissClickListener(PhotoUploadWizard owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
