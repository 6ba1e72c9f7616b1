/*
 * Forwards a click on the send-location button to the listener's onSendLocation; it is attached
 * only when a send target exists.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ViewClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.onSendLocation();
  }
}
