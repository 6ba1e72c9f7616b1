/*
 * Opens the profile dialog's status chooser when the status section's button is clicked by the
 * user.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class StatusClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  StatusClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.showStatusChooser();
  }
}
