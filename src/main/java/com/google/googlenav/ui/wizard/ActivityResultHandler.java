package com.google.googlenav.ui.wizard;

import android.content.Intent;

/** Takes the result of an activity that a wizard step started through its host. */
public abstract class ActivityResultHandler {
  final WizardStep step;

  protected ActivityResultHandler(WizardStep step) {
    this.step = step;
  }

  /** Called with the activity's result data, which is non-null. */
  public abstract void onAddressPicked(int resultCode, int indexInList, Intent data);

  /** The request code the activity is started with. */
  public abstract int getRequestType();
}
