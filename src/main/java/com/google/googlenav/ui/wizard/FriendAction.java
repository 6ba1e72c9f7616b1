package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.Friend;

/** One choice made in the invite wizard: the friend and the choice's code. */
class FriendAction {
  final Friend friend;
  final int choice;

  FriendAction(Friend friend, int choice) {
    this.friend = friend;
    this.choice = choice;
  }
}
