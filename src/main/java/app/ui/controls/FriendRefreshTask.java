/*
 * Runnable that clears the tracked friend's location, requests a friend update unless the friend
 * store is paused, and refreshes the section. It does nothing when there is no tracked friend.
 */
package app.ui.controls;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendStore;

class FriendRefreshTask implements Runnable {

  final EmptyHistorySection owner;

  FriendRefreshTask(EmptyHistorySection p) {
    owner = p;
  }

  public void run() {
    Friend friend = owner.getFriendList().getTrackedFriend();
    if (friend != null) {
      friend.clearLocation();
      if (!FriendStore.isPaused()) {
        owner.friendUpdater.update();
      }

      owner.refresh();
    }
  }
}
