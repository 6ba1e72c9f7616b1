package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.friend.history.HistoryLogger;

/**
 * Share row of a segment, with or without a place: shares the segment.
 */
class ShareSegmentClickListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  ShareSegmentClickListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logSecondaryAction();
    owner.listener.shareSegment(owner.history);
  }
}
