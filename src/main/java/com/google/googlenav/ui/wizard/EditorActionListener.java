/*
 * Starts a search with the search field's text when the keyboard's search or done action fires.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final ContactWizardDialog wizard;

    EditorActionListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      boolean consumed = false;
      // Returning true consumes these two actions so the keyboard's default handling does not also
      // run, while any other action is left to the framework.
      if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
        wizard.listener.onSearch(wizard.searchEdit.getText().toString());
        consumed = true;
      }
      return consumed;
    }
}
