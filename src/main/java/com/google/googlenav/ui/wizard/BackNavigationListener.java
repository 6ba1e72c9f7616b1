/*
 * Action handler that closes the message wizard when its action fires, by calling exit on the
 * wizard that owns the page.
 */
package com.google.googlenav.ui.wizard;

import actionbar.ActionHandler;
import actionbar.ActionItem;

class BackNavigationListener implements ActionHandler {
  final MessageWizardPage owner;

  BackNavigationListener(MessageWizardPage owner) {
    this.owner = owner;
  }

  public void onAction(ActionItem action) {
    owner.owner.exit();
  }

}
