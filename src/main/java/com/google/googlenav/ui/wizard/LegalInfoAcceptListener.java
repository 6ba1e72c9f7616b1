/*
 * Positive-button handler for the legal info dialog: it dismisses the dialog, saves the acceptance
 * so later runs skip the dialog, then starts the upload flow.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class LegalInfoAcceptListener implements DialogInterface.OnClickListener {
  final PhotoUploadWizard owner;

  LegalInfoAcceptListener(PhotoUploadWizard owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    PhotoUploadWizard.dismissLegalInfo();
    owner.startUploadFlow();
  }
}
