/*
 * Forwards a click on the profile dialog's accept row to its listener's onAccept; the dialog
 * attaches it only when accepting is enabled.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  AcceptClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
      dialog.listener.onAccept();
  }
}
