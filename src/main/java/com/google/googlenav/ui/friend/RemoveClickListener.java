/*
 * Forwards a click on the profile section's remove button to the listener's onRemove; it is
 * attached only for removable friends.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  RemoveClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.onRemove();
  }
}
