/*
 * Click listener for ProfileSummaryDialog's positive button; sends action 501 to the page's
 * wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class ConfirmActionListener implements View.OnClickListener {
  final ProfileSummaryDialog page;

  ConfirmActionListener(ProfileSummaryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.wizard.handleAction(501, 0, null);
  }
}
