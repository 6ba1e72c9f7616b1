/*
 * Click handler for the profile dialog's accept button; it reports acceptance to the dialog's
 * FriendProfileListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * 个人详细信息按钮被点击时的通知。
 */

class ProfileOkListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ProfileOkListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.onAccept();
  }
}
