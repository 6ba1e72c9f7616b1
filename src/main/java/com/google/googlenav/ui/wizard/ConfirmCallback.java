package com.google.googlenav.ui.wizard;

/**
 * The answer to a confirm dialog (ActivityHost.showConfirmDialog): confirm (the positive button),
 * cancel (the negative one) or dismiss (neither, e.g. back). The flag tells whether the dialog's
 * check box was ticked. Implementers name the three answers confirm/cancel/dismiss or
 * positive/negative/neutral; each first name falls through to the second.
 */
public interface ConfirmCallback {
  default void onConfirm(boolean checked) {
    onPositive(checked);
  }

  default void onCancel(boolean checked) {
    onNegative(checked);
  }

  default void onDismiss(boolean checked) {
    onNeutral(checked);
  }

  default void onPositive(boolean checked) {
  }

  default void onNegative(boolean checked) {
  }

  default void onNeutral(boolean checked) {
  }

  /** Members of the wizard-finished listener (app.ui.controls.WizardStepListener) under this type. */
  default void onFinished(boolean cancelled) {
  }

  default void onSent(boolean sent) {
  }

  default void onPromo(boolean promo) {
  }
}
