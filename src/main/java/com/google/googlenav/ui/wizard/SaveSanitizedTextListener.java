/*
 * Handles ProfileEntryDialog's positive button. It stores the sanitized edit-field text in
 * wizard.state.details before sending action 501, so the handler sees the new details.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.EditText;

import text.StringFormat;

class SaveSanitizedTextListener implements View.OnClickListener {
  final ProfileEntryDialog page;
  final EditText text;

  SaveSanitizedTextListener(ProfileEntryDialog page, EditText text) {
    this.page = page;
    this.text = text;
  }

  @Override
  public void onClick(View view) {
    page.wizard.state.details =
        StringFormat.sanitize(text.getText().toString(), true, true, false);
    page.wizard.handleAction(501, 0, null);
  }
}
