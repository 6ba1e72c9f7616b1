package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.friend.history.HistoryLogger;

/**
 * First row under a chosen place's card: keeps that place for the segment.
 */
class KeepPlaceClickListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  KeepPlaceClickListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logPrimaryAction();
    owner.listener.persistSegment(owner.history);
  }
}
