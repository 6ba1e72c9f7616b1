/*
 * Forwards a click on the share-location section's button to the profile dialog listener's onShare
 * method.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ShareClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.onShare();
  }
}
