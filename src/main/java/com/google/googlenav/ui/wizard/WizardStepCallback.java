package com.google.googlenav.ui.wizard;

/**
 * Simple callbacks provided when initiating wizard steps
 */
public interface WizardStepCallback {

  /** Indicates the step was completed successfully. */
  void onDone();

  /** Called after the user has backed out of the step. */
  void onBack();
}
