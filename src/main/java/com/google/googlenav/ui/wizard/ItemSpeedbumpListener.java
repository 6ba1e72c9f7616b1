/*
 * Continues onSelectFriend after the home speedbump. Acceptance selects the place with no audience
 * and refreshes the presenter; declining starts a nearby check-in search with no query instead.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceRef;

import java.util.List;

class ItemSpeedbumpListener implements SpeedbumpResultListener {
  final FriendCheckInActions callbacks;
  final PlaceRef item;
  ItemSpeedbumpListener(FriendCheckInActions callbacks, PlaceRef item) {
    this.callbacks = callbacks;
    this.item = item;
  }

  @Override
  public void onAccepted() {
    callbacks.wizard.setSelectedFriend(item, null);
    callbacks.wizard.setSelectedFriends((List) null);
    callbacks.wizard.presenter.refresh();
  }

  @Override
  public void onDeclined() {
    callbacks.wizard.checkIn(null);
  }
}
