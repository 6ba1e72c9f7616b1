/*
 * Stores the audience chosen in the picker on the wizard and runs the share check again through
 * retryCheckIn; a cancelled pick changes nothing.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

class FriendPickListener implements AudiencePickerListener {
  final FriendCheckInActions callbacks;

  FriendPickListener(FriendCheckInActions parent) {
    this.callbacks = parent;
  }

  @Override
  public void onAudienceSelected(List audience) {
    callbacks.wizard.setSelectedFriends(audience);
    callbacks.retryCheckIn();
  }

  @Override
  public void onCanceled() {
  }
}
