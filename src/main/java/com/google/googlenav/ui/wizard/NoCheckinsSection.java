package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckInSettings;
import com.google.googlenav.friend.FriendTermsController;

/**
 * The sharing terms shown when notifying about a check-in needs them: the terms controller's
 * step starts (its terms dialog while they are not accepted).
 */
class NoCheckinsSection {
  final FriendCheckInActions actions;
  final FriendTermsController controller;
  final CheckInSettings settings;

  NoCheckinsSection(FriendCheckInActions actions, FriendTermsController controller,
      CheckInSettings settings) {
    this.actions = actions;
    this.controller = controller;
    this.settings = settings;
  }

  void show(ActivityHost host) {
    controller.onStart();
  }
}
