package com.google.googlenav.settings;

/**
 * Shows the current check-in state on the toggle.
 */
class ShowFriendsRunnable implements Runnable {

  final LoadFriendsTask parent;
  ShowFriendsRunnable(LoadFriendsTask parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // Shows the state the screen already holds; nothing is loaded here.
    parent.parent.friendsToggle.showState(
        parent.parent.checkinState);
  }

}
