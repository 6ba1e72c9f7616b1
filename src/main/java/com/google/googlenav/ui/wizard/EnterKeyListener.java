/*
 * Starts a search with the search field's text when Enter is pressed in that field.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {

    final ContactWizardDialog wizard;

    EnterKeyListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
      boolean consumed = false;
      // Only the key-down half of Enter triggers, so one press searches once; the key-up event and
      // other keys return false and pass on.
      if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        wizard.listener.onSearch(wizard.searchEdit.getText().toString());
        consumed = true;
      }
      return consumed;
    }
}
