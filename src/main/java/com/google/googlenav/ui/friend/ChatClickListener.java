/*
 * Forwards a click on the profile dialog's chat row to its listener's onChat; the dialog attaches
 * it only when chat is enabled.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ChatClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.listener.onChat();
  }
}
