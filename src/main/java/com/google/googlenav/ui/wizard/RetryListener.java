/*
 * Click handler for the message page's error panel; it finishes the whole wizard through the
 * controller.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class RetryListener implements View.OnClickListener {
  final MessageWizardPage owner;

  RetryListener(MessageWizardPage owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.owner.controller.finishWizard();
  }
}
