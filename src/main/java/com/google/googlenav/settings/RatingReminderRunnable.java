package com.google.googlenav.settings;

import com.google.googlenav.RatingReminderManager;

/**
 * Stores the current user key and rating reminder state, then refreshes the screen.
 */
class RatingReminderRunnable implements Runnable {

  final FriendsChangedCallback parent;
  RatingReminderRunnable(FriendsChangedCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.parent.checkinState.userKey = parent.parent.session.getUserKey();
    boolean ratingVisible = 
      RatingReminderManager.isReminderEnabled();
    parent.parent.checkinState.ratingEnabled
        = ratingVisible;
    // Refresh runs only after both fields are set, so the screen shows the new user key and
    // reminder state together.
    parent.parent.refresh();
  }

}
