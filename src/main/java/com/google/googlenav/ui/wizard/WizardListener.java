/*
 * Callback for the outcome of an ActionDialogWizard prompt.
 */
package com.google.googlenav.ui.wizard;

public interface WizardListener {
  void onConfirm();
  void onCancel();
}
