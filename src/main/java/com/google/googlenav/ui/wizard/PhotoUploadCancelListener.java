/*
 * Cancel handler for the legal info dialog: it logs the cancellation and exits the photo upload
 * wizard.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

import eventlog.Logger;

class PhotoUploadCancelListener implements DialogInterface.OnCancelListener {
  final PhotoUploadWizard owner;

  PhotoUploadCancelListener(PhotoUploadWizard owner) {
    this.owner = owner;
  }

  public void onCancel(DialogInterface dialog) {
    Logger.log(101, "w", "ci");
    owner.exit();
  }
}
