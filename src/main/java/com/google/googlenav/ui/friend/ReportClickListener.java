/*
 * Forwards a click on the checkin section's button to the profile dialog listener's onReport
 * method.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ReportClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.onReport();
  }
}
