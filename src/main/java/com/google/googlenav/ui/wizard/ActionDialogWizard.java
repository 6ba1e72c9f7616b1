/*
 * A wizard step that shows a prompt dialog once setListener has stored a listener and entered the
 * step. Accept reaches the listener as onConfirm, and reject or key code 8 reach it as onCancel;
 * the step then exits.
 */
package com.google.googlenav.ui.wizard;

import java.util.Objects;

import com.google.googlenav.ui.view.dialog.PromptDialog;

import event.WizardEvent;
import event.WizardResult;

/**
 * Shows a prompt dialog and reports the user's choice to a {@link WizardListener}.
 */
public class ActionDialogWizard extends WizardStep {

  WizardListener listener;

  protected ActionDialogWizard(ActivityHost activity) {
    super(activity);
  }

  public void setListener(WizardListener listener) {
    this.listener = listener;
    // The listener must be set before entering, because finish and the dialog adapter both call it
    // directly.
    enter();
  }

  @Override
  public void showView() {
    view = new PromptDialog(this);
    PromptDialog dialog = (PromptDialog) view;
    dialog.setListener(new WizardDialogAdapter(this, Objects.requireNonNull(dialog)));
    dialog.display();
  }

  @Override
  public int onKeyEvent(WizardEvent event) {
    // Only key code 8 cancels the step; every key event returns 3 either way.
    if (event.getCode() == 8) {
      finish();
    }
    return 3;
  }

  @Override
  public void finish() {
    listener.onCancel();
    exit();
  }

  @Override
  public int onGesture(WizardResult result) {
    return 3;
  }
}
