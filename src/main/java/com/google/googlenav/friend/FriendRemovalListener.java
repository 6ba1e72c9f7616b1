package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ListSelectionCallback;

import java.util.List;

/**
 * Handles outcomes related to a direct UI request to remove friends.
 *
 */
class FriendRemovalListener implements ListSelectionCallback {
  final FriendManager friendManager;
  final List friends;

  /**
   * Creates a listener to handle friend removal.
   *
   * @param friendManager the friend manager.
   * @param friends List of Friend objects that removed friends are taken out of.
   */
  FriendRemovalListener(FriendManager friendManager, List friends) {
    this.friendManager = friendManager;
    this.friends = friends;
  }

  @Override
  public void onChanged(List keys) {
    // Every key is cast to Friend, so the list must hold only Friend objects. Each one is removed
    // from the list and reset.
    for (int i = 0; i < keys.size(); i++) {
      Friend friend = (Friend) keys.get(i);
      friends.remove(friend);
      resetFriendState(friend);
      // Reset the corresponding Friend in the friend store as well.
      Friend storeFriend = friendManager.mapHost.getFriendStore().getFriend(friend.getId());
      // A friend whose id is not in the store is skipped.
      if (storeFriend != null) {
        resetFriendState(storeFriend);
      }
    }
    // Runs once after the loop, even when keys is empty.
    friendManager.mapHost.clearSelection();
    friendManager.mapHost.setState((byte) 3);
    friendManager.friendList.refresh(null, 0L);
  }

  @Override
  public void onNoChanges() { }

  private void resetFriendState(Friend friend) {
    friend.setIndex(-1);
    friend.reset();
  }
}
