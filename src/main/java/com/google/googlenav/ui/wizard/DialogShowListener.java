/*
 * Once the legal info dialog is shown, hooks its neutral button to open the wizard's support link.
 */
package com.google.googlenav.ui.wizard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class DialogShowListener implements DialogInterface.OnShowListener {
  final PhotoUploadWizard owner;
  final AlertDialog dialog;

  DialogShowListener(PhotoUploadWizard owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  public void onShow(DialogInterface dialog) {
    // The dialog's buttons only exist after it has been shown, so the handler is set here rather
    // than when the dialog is built; a listener set on the button replaces the dialog's own
    // auto-dismiss click handling.
    Button neutralBtn = this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    neutralBtn.setOnClickListener(new SupportLinkClickListener(this));
  }
}
