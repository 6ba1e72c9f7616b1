package com.google.googlenav.ui.wizard;

import viewevent.ViewEvent;
import viewevent.ViewEventListener;
import viewevent.ViewEvents;

class WizardStateListener extends ViewEventListener {

  /**
   * Bound to the wizard header; the wizard's listener must be set before any header event arrives.
   */
  final ContactWizardDialog wizard;

  WizardStateListener(ContactWizardDialog contactWizardDialog) {
    super();
    wizard = contactWizardDialog;
  }

  @Override
  public void onEvent(ViewEvent event) {
    // Every header event except the ignored one leaves the wizard.
    if (event != ViewEvents.IGNORED_EVENT) {
      wizard.listener.onBack();
    }
  }

}
