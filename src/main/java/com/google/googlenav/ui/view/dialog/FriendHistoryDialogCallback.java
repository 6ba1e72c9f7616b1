/*
 * Action handler for the history dialog's header button, as set up in
 * LocationHistoryDialog.initHeaderButtons; a null action is ignored, and any other reports
 * completion to the dialog's host.
 */
package com.google.googlenav.ui.view.dialog;

import actionbar.ActionHandler;
import actionbar.ActionItem;

class FriendHistoryDialogCallback implements ActionHandler {
  final LocationHistoryDialog dialog;

  FriendHistoryDialogCallback(LocationHistoryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAction(ActionItem actionId) {
    // Any action closes the dialog through the host.
    if (actionId != null) {
      dialog.listener.onDone();
    }
  }
}
