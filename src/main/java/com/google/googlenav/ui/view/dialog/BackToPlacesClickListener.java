package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Third row under a chosen place's card: back to the segment's candidate places.
 */
class BackToPlacesClickListener implements View.OnClickListener {
  final FriendHistoryDialog owner;

  BackToPlacesClickListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.updateItems(false);
  }
}
