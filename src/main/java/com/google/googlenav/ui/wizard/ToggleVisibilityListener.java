/*
 * Entry-page click handler for the watermark row, doing the same as ToggleLabelListener. It flips
 * the checkbox, shows the label only while the box is checked, and sends action 1508.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ToggleVisibilityListener implements View.OnClickListener {
  final ProfileEntryDialog page;
  final CheckBox checkBox;
  final TextView label;

  ToggleVisibilityListener(ProfileEntryDialog page, CheckBox checkBox,
      TextView label) {
    this.page = page;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  public void onClick(View view) {
    checkBox.setChecked(!checkBox.isChecked());
    // The visibility check reads the state after the flip, so the label always matches the box as
    // now shown.
    if (checkBox.isChecked()) {
      label.setVisibility(View.VISIBLE);
    } else {
      label.setVisibility(View.GONE);
    }
    page.wizard.handleAction(1508, 0, null);
  }
}
