package com.google.googlenav.settings;

import com.google.googlenav.friend.BoolProtoReader;

/** Shows the state loaded from the server on the toggle. */
class FriendsAddedCallback implements Runnable {
  final LoadFriendsTask parent;
  final BoolProtoReader reader;

  FriendsAddedCallback(LoadFriendsTask parent, BoolProtoReader reader) {
    this.parent = parent;
    this.reader = reader;
  }

  @Override
  public void run() {
    parent.parent.friendsToggle.showEnabled(reader.isEnabled());
  }
}
