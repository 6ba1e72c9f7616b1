package com.google.googlenav.ui.wizard;

/**
 * The check-in step's side of the check-in wizard (DialogCallbacks): the wizard completes, is
 * cancelled or is dismissed; the step goes on, goes back or hides its dialog.
 */
public interface CheckinItemAdapter {
  void onBack();

  void onNext();

  void hideDialog();

  void showDialog();

  void onOptionsChanged();

  /** The check-in was sent: the step goes on. */
  default void onComplete() {
    onNext();
  }

  /** The check-in was given up: the step goes back. */
  default void onCancel() {
    onBack();
  }

  default void onDismiss() {
    hideDialog();
  }
}
