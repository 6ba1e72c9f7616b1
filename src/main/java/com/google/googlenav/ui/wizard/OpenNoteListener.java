/*
 * Click listener for ProfileSummaryDialog's note row, shown for step types 5–7; sends action 1517.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class OpenNoteListener implements View.OnClickListener {
  final ProfileSummaryDialog page;

  OpenNoteListener(ProfileSummaryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.wizard.handleAction(1517, 0, null);
  }
}
