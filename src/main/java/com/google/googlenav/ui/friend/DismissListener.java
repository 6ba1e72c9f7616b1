/*
 * Title-bar action handler that dismisses the profile dialog whatever item fired, without calling
 * the dialog's listener.
 */
package com.google.googlenav.ui.friend;

import actionbar.ActionHandler;
import actionbar.ActionItem;

class DismissListener implements ActionHandler {
  final FriendProfileDialog dialog;

  DismissListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAction(ActionItem element) {
    dialog.dismiss();
  }
}
