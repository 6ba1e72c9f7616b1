/*
 * Neutral-button handler set when the legal info dialog shows; it asks the photo upload wizard to
 * open its support page.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class SupportLinkClickListener implements View.OnClickListener {
  final DialogShowListener parent;

  SupportLinkClickListener(DialogShowListener parent) {
    this.parent = parent;
  }

  public void onClick(View v) {
    parent.owner.openSupportLink();
  }
}
