/*
 * Turns a tap on the form's confirm button into a confirm request on the wizard's listener.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

  final ContactWizardDialog wizard;

  ConfirmClickListener(ContactWizardDialog contactWizardDialog) {
    wizard = contactWizardDialog;
  }

  public void onClick(View v) {
    // Disabling the button blocks repeat taps until the wizard enables it again in bindFriend or
    // hideOverlay.
    v.setEnabled(false);
    // A confirm made while the opt-in overlay is still showing counts as opting in, and it is
    // reported and logged before the confirm.
    if (wizard.overlayView != null && wizard.overlayView.getVisibility() == View.VISIBLE) {
      wizard.listener.onOptInChosen(true);
      ContactWizardDialog.logEvent("oii");
    }
    wizard.listener.onConfirm();
  }

}
