package com.google.googlenav.ui.wizard;

import actionbars.Action;
import actionbars.Actions;
import actionbars.SimpleListener;

class DismissOnResultCallback extends SimpleListener {
  final MessageWizardPage owner;

  DismissOnResultCallback(MessageWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onAction(Action action) {
    // Every action except BACK exits the owning message wizard.
    if (action != Actions.BACK) {
      owner.owner.exit();
    }
  }
}
