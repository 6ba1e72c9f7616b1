/*
 * Click listener for ProfileSummaryDialog's details row; sends action 1509 to the page's wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class OpenDetailsListener implements View.OnClickListener {
  final ProfileSummaryDialog page;

  OpenDetailsListener(ProfileSummaryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.wizard.handleAction(1509, 0, null);
  }
}
