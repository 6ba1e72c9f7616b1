package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.friend.history.HistoryLogger;

/**
 * Share row under the segment's candidate places.
 */
class PastActionListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  PastActionListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logSecondaryAction();
    owner.listener.shareSegment(owner.history);
  }
}
