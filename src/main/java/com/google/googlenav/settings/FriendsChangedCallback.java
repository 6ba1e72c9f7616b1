package com.google.googlenav.settings;

import com.google.googlenav.friend.FriendsChangeListener;

/**
 * The callback when there is a change of friends.
 */
class FriendsChangedCallback implements FriendsChangeListener {

  final SettingsScreen parent;
  FriendsChangedCallback(SettingsScreen parent) {
    this.parent = parent;
  }

  @Override
  public void onFriendsChanged() {
    // Posting to the screen's handler runs the update on the handler's thread, not the caller's.
    parent.handler.post(new RatingReminderRunnable(this));
  }

}
