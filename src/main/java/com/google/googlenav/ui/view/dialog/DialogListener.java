package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.ui.ParentScreen;

/**
 * The screen a wizard dialog reports to: its keys, and its dismissal, back and cancel. Each answer
 * defaults to not handled.
 */
public interface DialogListener extends ParentScreen {
  default boolean onKey(int keyCode, int repeat, Object target) {
    return false;
  }

  default void onDismiss(WizardDialog dialog) {
  }

  default boolean onBack(WizardDialog dialog) {
    return false;
  }

  default boolean onCancel(WizardDialog dialog) {
    return false;
  }
}
