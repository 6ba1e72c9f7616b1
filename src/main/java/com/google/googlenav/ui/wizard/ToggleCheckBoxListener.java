/*
 * Makes the whole fuzzy-merge row toggle its checkbox, then sends action 1519. It flips only the
 * widget and does not write state.fuzzyMergeEnabled.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.CheckBox;

class ToggleCheckBoxListener implements View.OnClickListener {
  final ProfileEntryDialog page;
  final CheckBox checkBox;

  ToggleCheckBoxListener(ProfileEntryDialog page, CheckBox checkBox) {
    this.page = page;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View view) {
    checkBox.setChecked(!checkBox.isChecked());
    page.wizard.handleAction(1519, 0, null);
  }
}
