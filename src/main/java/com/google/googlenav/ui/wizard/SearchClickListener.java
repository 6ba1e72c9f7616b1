/*
 * Starts a search with the search field's current text when the search button beside it is tapped.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ContactWizardDialog wizard;

    SearchClickListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    public void onClick(View v) {
      wizard.listener.onSearch(wizard.searchEdit.getText().toString());
    }

}
