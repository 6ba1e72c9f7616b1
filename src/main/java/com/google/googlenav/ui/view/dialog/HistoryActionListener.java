package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.friend.history.HistoryLogger;

/**
 * Button under the segment's place: keeps the place as it is.
 */
class HistoryActionListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  HistoryActionListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logCustomAction();
    owner.listener.persistSegment(owner.history);
  }
}
