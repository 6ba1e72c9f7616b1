package com.google.googlenav.android;

import com.google.googlenav.ui.wizard.WizardStepCallback;

/**
 * The end of a photo upload started from a shared image: the map stays as it is either way.
 */
class ListCallback implements WizardStepCallback {
  final IntentHandler owner;

  ListCallback(IntentHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onDone() {
  }

  @Override
  public void onBack() {
  }
}
