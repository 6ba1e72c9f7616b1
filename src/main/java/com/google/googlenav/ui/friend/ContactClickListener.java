/*
 * Makes a click anywhere on the contact row act like a click on the dialog's quick contact badge.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ContactClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.contactBadge.performClick();
  }
}
