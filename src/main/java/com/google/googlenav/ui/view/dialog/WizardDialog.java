package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.ui.view.android.BaseDialog;

/** A dialog that a wizard state shows for another state (DialogWizardState); it tells its listener. */
public abstract class WizardDialog extends BaseDialog {
  protected final DialogListener listener;

  protected WizardDialog(DialogListener listener) {
    super(listener);
    this.listener = listener;
    setOnDismissListener(d -> listener.onDismiss(this));
    setOnCancelListener(d -> listener.onCancel(this));
  }

  public void showDialog() {
    show();
  }

  @Override
  public void onBackPressed() {
    if (!listener.onBack(this)) {
      super.onBackPressed();
    }
  }
}
