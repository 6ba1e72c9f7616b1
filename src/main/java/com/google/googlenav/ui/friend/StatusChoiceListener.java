/*
 * Handles a pick in the status chooser. A pick that differs from the starting index is mapped
 * through LABEL_IDS and sent to the listener, and the status text is refreshed.
 */
package com.google.googlenav.ui.friend;

import android.content.DialogInterface;

class StatusChoiceListener implements DialogInterface.OnClickListener {
  final FriendProfileDialog dialog;
  final int initialChoice;

  StatusChoiceListener(FriendProfileDialog dialog, int initialChoice) {
    this.dialog = dialog;
    this.initialChoice = initialChoice;
  }

  @Override
  public void onClick(DialogInterface dialog, int selection) {
    if (selection != initialChoice) {
      this.dialog.listener.onStatusChanged(
          ((Integer) FriendProfileDialog.LABEL_IDS.get(Integer.valueOf(selection))).intValue());
      this.dialog.updateStatus();
    }
    // This is the chooser parameter, so the chooser closes after every pick while the profile
    // dialog stays open.
    dialog.dismiss();
  }
}
