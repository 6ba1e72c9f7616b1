package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckInSettings;
import com.google.googlenav.friend.FriendTermsController;
import com.google.googlenav.friend.TermsAcceptanceTask;

/**
 * The sharing terms shown when notifying about a check-in needs them: the terms controller's
 * terms dialog while they are not accepted.
 */
class NoCheckinsSection extends TermsAcceptanceTask {
  final FriendCheckInActions actions;
  final CheckInSettings settings;

  NoCheckinsSection(FriendCheckInActions actions, FriendTermsController controller,
      CheckInSettings settings) {
    super(controller);
    this.actions = actions;
    this.settings = settings;
  }
}
