/*
 * Click listener for ProfileEntryDialog's note row; copies the edit field's text into the shared
 * state first.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.EditText;

class SaveTextClickListener implements View.OnClickListener {
  final ProfileEntryDialog page;
  final EditText text;

  SaveTextClickListener(ProfileEntryDialog page, EditText text) {
    this.page = page;
    this.text = text;
  }

  @Override
  public void onClick(View view) {
    // Stores the raw, unsanitized text before sending action 1518, so the typed details are in
    // state when the handler runs.
    page.wizard.state.details = text.getText().toString();
    page.wizard.handleAction(1518, 0, null);
  }
}
