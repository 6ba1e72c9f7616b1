/*
 * Runnable that hands one loaded FriendDetail to the listener of the FriendLoader reached through
 * its callback; the loader's listener must be set before it runs.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendDetail;

class FriendDeliverTask implements Runnable {

  final FriendLoadCallback owner;
  final FriendDetail friends;

  FriendDeliverTask(FriendLoadCallback owner, FriendDetail friends) {
    this.owner = owner;
    this.friends = friends;
  }

  public void run() {
    owner.owner.listener.onFriendsLoaded(friends);
  }

}
