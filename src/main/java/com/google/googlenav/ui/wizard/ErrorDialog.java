package com.google.googlenav.ui.wizard;

/**
 * The error page of a wizard, shown over the step that failed; its controller (the wizard host)
 * decides how to retry.
 */
class ErrorDialog extends WizardStep {
  ErrorDialog(ActivityHost controller) {
    super(controller);
  }
}
