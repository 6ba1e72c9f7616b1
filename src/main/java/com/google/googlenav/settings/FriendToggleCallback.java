package com.google.googlenav.settings;

import com.google.googlenav.TaskExecutor;
import com.google.googlenav.friend.FriendListener;

/**
 * Saves the chosen friend sharing state, or shows it again on the toggle.
 */
class FriendToggleCallback implements FriendListener {
  
  /**
   * The screen whose friend settings and toggle this callback updates.
   */
  final SettingsScreen screen;
  final boolean enabled;
  FriendToggleCallback(SettingsScreen screen, boolean enabled) {
    this.screen = screen;
    this.enabled = enabled;
  }
  
  @Override
  public void onAccept() {
    // The new state is saved by a background task.
    new ToggleTask(this, TaskExecutor.getTaskRunner()).schedule();
  }
  
  /**
   * Puts the chosen state back on the toggle without saving anything.
   */
  @Override
  public void applyEnabled() {
    screen.friendsToggle.showEnabled(enabled);
  }
  
}
