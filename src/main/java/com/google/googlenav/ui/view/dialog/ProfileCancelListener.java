/*
 * Reports a cancelled FriendProfileDialog to the dialog's FriendProfileListener as a decline.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;

/**
 * 用户取消个人资料对话框的时候调用的回调方法。
 */

class ProfileCancelListener implements DialogInterface.OnCancelListener {
  final FriendProfileDialog dialog;

  ProfileCancelListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // this. selects the field, because the DialogInterface parameter has the same name.
    this.dialog.listener.onDecline();
  }
}
