/*
 * Fetches the friend status in the background and applies it to SettingsScreen. On failure it
 * posts ShowFriendsRunnable through the screen's handler, so the toggle shows the stored check-in
 * state again. On success it reads the enabled flag and stores it in the screen's friend settings
 * and in FriendStore, then posts FriendsAddedCallback with the same reader.
 */
package com.google.googlenav.settings;

import tasks.BackgroundTask;
import tasks.TaskRunner;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.friend.BoolProtoReader;
import com.google.googlenav.friend.FriendProtoWrapper;
import com.google.googlenav.friend.FriendStatusRequest;
import com.google.googlenav.friend.FriendStatusResult;
import com.google.googlenav.friend.FriendStore;

/**
 * Loads the friend settings in the background.
 */
class LoadFriendsTask extends BackgroundTask {

  final SettingsScreen parent;
  LoadFriendsTask(SettingsScreen parent, TaskRunner taskRunner) {
    super(taskRunner);
    this.parent = parent;
  }

  @Override
  public void runInBackground() {
    FriendStatusRequest request = new FriendStatusRequest(
        ImmutableList.of(Integer.valueOf(2)), 
        null, 
        true);
    FriendStatusResult results = (FriendStatusResult) request.fetch();
    // A null result is treated like an unsuccessful one, and nothing is stored in either case.
    if (results == null || !results.success) {
      parent.handler.post(new ShowFriendsRunnable(this));
      return;
    }
    FriendProtoWrapper wrapper = new FriendProtoWrapper(
        results.response);
    BoolProtoReader reader = new BoolProtoReader(
        wrapper.getSubProto(2));
    parent.friendSettings.setEnabled(reader.isEnabled());
    FriendStore.setSettings(reader);
    
    // Posted through the handler so the callback runs on the handler's thread, after both stores
    // hold the new flag.
    parent.handler.post(new FriendsAddedCallback(this, reader));
  }

}
