package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.friend.history.HistoryLogger;

/**
 * Second row under a chosen place's card: shows the place on the map.
 */
class ShowOnMapClickListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  ShowOnMapClickListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logMapAction();
    owner.listener.showSegment(owner.history.getPrimaryProto());
  }
}
