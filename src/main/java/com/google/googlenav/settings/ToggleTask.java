/*
 * Runs off the caller's thread once FriendToggleCallback is accepted, and writes that callback's
 * chosen state into the screen's friend settings and its toggle.
 */
package com.google.googlenav.settings;

import tasks.BackgroundTask;
import tasks.TaskRunner;

/**
 * Sets the enabled/disabled state of sharing.
 */
class ToggleTask extends BackgroundTask {
  
  final FriendToggleCallback parent;
  ToggleTask(FriendToggleCallback parent, TaskRunner taskRunner) {
    super(taskRunner);
    this.parent = parent;
  }

  @Override
  public void runInBackground() {
    parent.screen.friendSettings.setEnabled(parent.enabled);
    parent.screen.friendsToggle
        .setEnabled(parent.enabled);
  }

}
