package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.friend.history.HistoryLogger;

/**
 * Share row of a segment without a place.
 */
class EmptyActionListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  EmptyActionListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logSecondaryAction();
    owner.listener.shareSegment(owner.history);
  }
}
