/*
 * Passes each friend result to the parent screen as a handleAction call with the values 330 and -1
 * and the friend's email.
 */
package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendCallback;
import com.google.googlenav.ui.ParentScreen;

/** Forwards friend results to the hub. */
class FriendEventForwarder implements FriendCallback {

  private final ParentScreen hub;

  public FriendEventForwarder(ParentScreen hub) {
    this.hub = hub;
  }

  @Override
  public void onResult(Friend friend) {
    this.hub.handleAction(330, -1, friend.getEmail());
  }

}
