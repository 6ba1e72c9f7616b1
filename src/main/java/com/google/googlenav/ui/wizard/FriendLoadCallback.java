/*
 * When the friend service reports that it is ready, reads its current detail and queues a
 * FriendDeliverTask through the context's runLater instead of calling the listener directly.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ContactDetailsCallback;
import com.google.googlenav.friend.FriendDetail;

class FriendLoadCallback implements ContactDetailsCallback {

  final FriendLoader owner;

  FriendLoadCallback(FriendLoader owner) {
    this.owner = owner;
  }

  public void onFriendsReady() {
    FriendDetail details = owner.friendService.getDetail();
    owner.context.runLater(new FriendDeliverTask(this, details), false);
  }
}
