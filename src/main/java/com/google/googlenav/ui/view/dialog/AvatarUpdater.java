/*
 * Runs on the dialog's Handler: it fills the ImageView from the avatar cache, then unregisters the
 * dialog's load callback so later loader refreshes stop reaching it.
 */
package com.google.googlenav.ui.view.dialog;

class AvatarUpdater implements Runnable {
  final AvatarLoadCallback callback;

  AvatarUpdater(AvatarLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.owner.setCachedAvatar(callback.imageView);
    callback.owner.avatarLoader.removeCallback(callback.owner.avatarLoadCallback);
  }
}
