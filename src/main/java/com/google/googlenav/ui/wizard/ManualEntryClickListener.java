/*
 * Handles the manual-entry footer row by passing the current query text to the wizard's listener.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.android.AndroidFeatures;

class ManualEntryClickListener implements View.OnClickListener {

    final ContactWizardDialog wizard;

    ManualEntryClickListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    public void onClick(View v) {
      // Without an action bar the text comes from the search field; otherwise it comes from the
      // query last stored by setQuery or SearchCallback.
      if (!AndroidFeatures.hasActionBar()) {
        wizard.listener.onManualEntry(wizard.searchEdit.getText().toString());
      } else {
        wizard.listener.onManualEntry(wizard.query);
      }
    }
}
