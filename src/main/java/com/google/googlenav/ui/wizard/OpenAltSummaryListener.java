/*
 * Click listener for ProfileSummaryDialog's second row when it shows the alternate name; sends
 * action 1521.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class OpenAltSummaryListener implements View.OnClickListener {
  final ProfileSummaryDialog page;

  OpenAltSummaryListener(ProfileSummaryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.wizard.handleAction(1521, 0, null);
  }
}
