/*
 * A loader Callback that hands each refreshData call to the Handler it was built with, so an
 * AvatarUpdater does the avatar work on that Handler's thread.
 */
package com.google.googlenav.ui.view.dialog;

import android.os.Handler;
import android.widget.ImageView;

import app.ui.callbacks.Callback;

class AvatarLoadCallback implements Callback {
  final FriendOptionsDialog owner;
  final Handler handler;
  final ImageView imageView;

  AvatarLoadCallback(FriendOptionsDialog owner2, Handler handler2, ImageView imageView2) {
    owner = owner2;
    handler = handler2;
    imageView = imageView2;
  }

  @Override
  public void refreshData() {
    handler.post(new AvatarUpdater(this));
  }

}
