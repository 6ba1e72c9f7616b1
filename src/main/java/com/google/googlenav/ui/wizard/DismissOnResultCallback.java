/*
 * Action bar listener for the message page that exits the owning wizard for every selected item
 * except the home item.
 */
package com.google.googlenav.ui.wizard;

import actionbar.ActionBarEvent;
import actionbar.ActionBarItem;
import actionbar.ActionBarListener;

class DismissOnResultCallback extends ActionBarListener {
  final MessageWizardPage owner;

  DismissOnResultCallback(MessageWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(ActionBarEvent action) {
    // Home selections are ignored here and leave the wizard open.
    if (action != ActionBarItem.HOME) {
      owner.owner.exit();
    }
  }
}
