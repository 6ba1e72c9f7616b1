/*
 * Handles the tablet title bar's close button: it first dismisses the profile dialog, then calls
 * the listener's onClose.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  CloseClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    dialog.listener.onClose();
  }
}
