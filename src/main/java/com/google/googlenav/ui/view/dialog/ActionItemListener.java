package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Row under a flagged or hidden place's card: lists the segment's candidate places to choose from.
 */
class ActionItemListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  ActionItemListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.updateItems(false);
  }
}
