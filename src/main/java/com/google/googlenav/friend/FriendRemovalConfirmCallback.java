/*
 * Confirmation callback for removing one friend. Only a positive answer acts, resetting that
 * friend's state through the FriendManager. Negative and neutral answers do nothing, so the friend
 * stays as it was.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ConfirmCallback;

/**
 * Listener to respond to a friend removal attempt.
 */
class FriendRemovalConfirmCallback implements ConfirmCallback {
  final FriendManager friendManager;
  final Friend friend;

  FriendRemovalConfirmCallback(FriendManager friendManager, Friend friend) {
    this.friendManager = friendManager;
    this.friend = friend;
  }

  @Override
  public void onNegative(boolean isOnlyButton) { }

  @Override
  public void onNeutral(boolean isOnlyButton) { }

  @Override
  public void onPositive(boolean isOnlyButton) {
    friendManager.resetFriendState(friend);
  }
}
