/*
 * Receives the loaded header bitmap for a FriendHistoryDialog, sets it on the dialog's header card
 * item, and tells the list adapter to redraw its rows.
 */
package com.google.googlenav.ui.view.dialog;

import android.graphics.drawable.BitmapDrawable;

import com.google.googlenav.ui.wizard.BitmapCallback;

/**
 * Actions to take when the header image is loaded.
 */
class AvatarLoadListener implements BitmapCallback {
  final FriendHistoryDialog owner;

  AvatarLoadListener(FriendHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onImageLoaded(BitmapDrawable image) {
    owner.headerItem.setImage(image);
    owner.adapter.notifyDataSetChanged();
  }
}
