/*
 * Click listener for ProfileSummaryDialog's name row; sends action 1501 to the page's wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class OpenSummaryListener implements View.OnClickListener {
  final ProfileSummaryDialog page;

  OpenSummaryListener(ProfileSummaryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.wizard.handleAction(1501, 0, null);
  }
}
