/*
 * Click handler that forwards any click to the dialog listener's onFriendsClicked, whichever view
 * was clicked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final ContactWizardDialog wizard;
  CancelClickListener(ContactWizardDialog wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onClick(View v) {
    wizard.listener.onFriendsClicked();
  }
}
