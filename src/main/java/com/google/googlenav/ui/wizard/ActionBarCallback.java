package com.google.googlenav.ui.wizard;

import actionbar.ActionBarEvent;
import actionbar.ActionBarItem;
import actionbar.ActionBarListener;

class ActionBarCallback extends ActionBarListener {
  final ActionBarWizardStep owner;

  ActionBarCallback(ActionBarWizardStep owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(ActionBarEvent item) {
    // Unless HOME was selected, exit this step and any active item selection wizard.
    if (item != ActionBarItem.HOME) {
      // HOME is ignored. Any other item ends this step first, then the item selection wizard if
      // one is active.
      owner.exit();
      WizardStep wizard = owner.controller.getScreen().getItemSelectionWizard();
      if (wizard != null && wizard.isActive()) {
        wizard.exit();
      }
    }
  }
}
