package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

/**
 * Applies the action bar once the dialog is shown.
 */
class ShowActionBarListener implements DialogInterface.OnShowListener {
  final ActionBarWizardStep owner;

  ShowActionBarListener(ActionBarWizardStep owner) {
    this.owner = owner;
  }

  public void onShow(DialogInterface dialog) {
    // The view is checked again because hideView may have cleared it before this callback ran.
    if (owner.view != null) {
      owner.applyActionBar(owner.view.getActionBar());
    }
  }
}
