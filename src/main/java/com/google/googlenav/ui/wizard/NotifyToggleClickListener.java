/*
 * Reports each tap on the wizard's notify checkbox to the listener, which can read the new state
 * through isNotifyChecked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class NotifyToggleClickListener implements View.OnClickListener {

  final ContactWizardDialog wizard;

  NotifyToggleClickListener(ContactWizardDialog contactWizardDialog) {
    wizard = contactWizardDialog;
  }

  public void onClick(View v) {
    wizard.listener.onNotifyToggled();
  }

}
