/*
 * Click listener for ProfileEntryDialog's watermark text row; sends action 1520 to the page's
 * wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class DialogActionListener implements View.OnClickListener {
  final ProfileEntryDialog page;

  DialogActionListener(ProfileEntryDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.wizard.handleAction(1520, 0, null);
  }
}
