/*
 * Starts a check-in search when send is clicked. It uses the edit box's current text unless the
 * stored-query feature is on, in which case it uses the dialog's saved query.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.android.AndroidFeatures;

class SendClickListener implements View.OnClickListener {
  final ContactWizardDialog wizard;
  SendClickListener(ContactWizardDialog wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onClick(View v) {
    if (!AndroidFeatures.useStoredQuery()) {
      wizard.listener.onCheckIn(wizard.searchEdit.getText().toString());
    } else {
      wizard.listener.onCheckIn(wizard.query);
    }
  }
}
