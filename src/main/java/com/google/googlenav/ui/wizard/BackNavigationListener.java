package com.google.googlenav.ui.wizard;

import actionbars.Action;
import actionbars.OnActionListener;

class BackNavigationListener implements OnActionListener {
  final MessageWizardPage owner;

  BackNavigationListener(MessageWizardPage owner) {
    this.owner = owner;
  }

  /**
   * Any action from the cancel button exits the owning message wizard.
   */
  public void onAction(Action action) {
    owner.owner.exit();
  }

}
