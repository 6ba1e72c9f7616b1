/*
 * Forwards prompt-dialog accept and reject to the wizard's listener as confirm and cancel, then
 * exits the wizard step.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.DialogListenerBase;
import com.google.googlenav.ui.view.dialog.PromptDialog;

/**
 * Adapter class that bridges PromptDialog callbacks to WizardListener callbacks.
 */
class WizardDialogAdapter extends DialogListenerBase {
  final ActionDialogWizard outer;

  WizardDialogAdapter(ActionDialogWizard activity, PromptDialog dialog) {
    super(dialog);
    this.outer = activity;
  }

  @Override
  public void onAccept() {
    // The listener is told before exit, while the step is still active.
    outer.listener.onConfirm();
    outer.exit();
  }

  @Override
  public void onReject() {
    outer.listener.onCancel();
    outer.exit();
  }
}
