package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceRef;

/**
 * Hears the end of a check-in's typed place search: the manual entry row is usable again, and a
 * found place is picked as if chosen from the list.
 */
class DayOfWeekLabel implements FriendSearchRequest.Listener {
  final FriendCheckInActions callbacks;

  DayOfWeekLabel(FriendCheckInActions callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public void onPlaceFound(PlaceRef place) {
    if (callbacks.wizard.wizardView != null) {
      callbacks.wizard.wizardView.setFooterEnabled(true);
      if (place != null) {
        callbacks.onSelectFriend(place);
      }
    }
  }
}
