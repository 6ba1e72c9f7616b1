/*
 * Click listener for ProfileSummaryDialog's negative button; sends action 502 to the page's
 * wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CancelSummaryListener implements View.OnClickListener {
  final ProfileSummaryDialog page;

  CancelSummaryListener(ProfileSummaryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View arg0) {
    page.wizard.handleAction(502, 0, null);
  }
}
