/*
 * Click listener that calls retry on the owning ErrorDialog's controller.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final ErrorDialog page;

  RetryClickListener(ErrorDialog page) {
    this.page = page;
  }

  @Override
  public void onClick(View arg0) {
    page.controller.retry();
  }
}
