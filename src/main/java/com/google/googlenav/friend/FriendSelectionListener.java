package com.google.googlenav.friend;

/**
 * Handles the user's response to a friend selection question.
 */
public class FriendSelectionListener implements FriendCallback {
  final FriendManager friendManager;

  public FriendSelectionListener(FriendManager friendManager) {
    this.friendManager = friendManager;
  }

  /**
   * Handles the result of the friend selection, selecting the friend if one has been chosen.
   */
  @Override
  public void onResult(Friend friend) {
    // A null friend means none was chosen, so the placeholder is hidden and the host state is set
    // to 3 instead.
    if (friend != null) {
      friendManager.selectFriend(friend);
    } else {
      EmptyPlaceholder.hide();
      friendManager.mapHost.setState((byte) 3);
    }
  }
}
