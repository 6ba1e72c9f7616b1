/*
 * Forwards a click on the profile dialog's reject row to its listener's onReject; the dialog
 * attaches it only when rejecting is enabled.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  RejectClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
      dialog.listener.onReject();
  }
}
