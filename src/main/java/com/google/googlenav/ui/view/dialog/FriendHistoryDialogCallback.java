package com.google.googlenav.ui.view.dialog;

import command.Command;
import command.CommandListener;
import command.Commands;

class FriendHistoryDialogCallback implements CommandListener {
  final FriendHistoryDialog2 dialog;

  FriendHistoryDialogCallback(FriendHistoryDialog2 dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCommand(Command actionId) {
    // Any command other than Commands.NONE closes the dialog through the host.
    if (actionId != Commands.NONE) {
      dialog.listener.onDone();
    }
  }
}
