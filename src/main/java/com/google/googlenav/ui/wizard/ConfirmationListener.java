/*
 * Handles the share confirmation dialog. Cancelling or dismissing it unchecks the share box.
 * Confirming narrows the audience to a one-element list holding only the self record, then records
 * the check-in settings through showCheckInErrorToast.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.bx_2;
import com.google.googlenav.friend.FriendRecord;

class ConfirmationListener implements ConfirmCallback {
  final FriendCheckInActions callbacks;
  ConfirmationListener(FriendCheckInActions parent) {
    callbacks = parent;
  }

  @Override
  public void onCancel(boolean fromCheckbox) {
    callbacks.wizard.wizardView.setShareChecked(false);
  }

  @Override
  public void onDismiss(boolean fromCheckbox) {
    callbacks.wizard.wizardView.setShareChecked(false);
  }

  @Override
  public void onConfirm(boolean fromCheckbox) {
    callbacks.wizard.setSelectedFriends(
        bx_2.a(new FriendRecord[]{
            FriendRecord.getSelf()}));
    callbacks.showCheckInErrorToast();
  }
}
