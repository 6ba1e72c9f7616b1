/*
 * Forwards dialog events to its ActionBarWizardStep: back and next go to goBack and goNext, which
 * both end the step, while hide and show act on the step's view only when one exists.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.android.AndroidFeatures;

/**
 * Dialog callbacks delivers events back to the workflow.
 */
class DialogCallbacks implements CheckinItemAdapter {
  final ActionBarWizardStep owner;

  DialogCallbacks(ActionBarWizardStep owner) {
    this.owner = owner;
  }

  public void onBack() {
    owner.goBack();
  }

  public void onNext() {
    owner.goNext();
  }

  public void hideDialog() {
    if (owner.view != null) {
      owner.view.hide();
    }
  }

  public void showDialog() {
    if (owner.view != null) {
      owner.view.show();
    }
  }

  /**
   * Skipped when the platform has no options menu support or the step has no view.
   */
  public void onOptionsChanged() {
    // Force root options menu to refresh
    if (owner.view != null && AndroidFeatures.supportsOptionsMenu()) {
      owner.view.invalidateOptionsMenu();
    }
  }
}
