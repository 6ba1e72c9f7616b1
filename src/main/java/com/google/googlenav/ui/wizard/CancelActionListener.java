/*
 * Click listener that ProfileEntryDialog attaches to its negative button; sends action 502 to the
 * page's wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CancelActionListener implements View.OnClickListener {
  final ProfileEntryDialog page;

  CancelActionListener(ProfileEntryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.wizard.handleAction(502, 0, null);
  }
}
