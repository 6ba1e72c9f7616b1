/*
 * Summary-page click handler for the watermark row. It flips the checkbox, shows the label only
 * while the box is checked, and sends action 1508 to the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ToggleLabelListener implements View.OnClickListener {
  final ProfileSummaryDialog page;
  final CheckBox checkBox;
  final TextView label;

  ToggleLabelListener(ProfileSummaryDialog page, CheckBox checkBox,
      TextView label) {
    this.page = page;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  public void onClick(View view) {
    checkBox.setChecked(!checkBox.isChecked());
    // The visibility check reads the box after the flip, so an unchecked box becomes checked and
    // its label appears.
    if (checkBox.isChecked()) {
      label.setVisibility(View.VISIBLE);
    } else {
      label.setVisibility(View.GONE);
    }
    page.wizard.handleAction(1508, 0, null);
  }
}
