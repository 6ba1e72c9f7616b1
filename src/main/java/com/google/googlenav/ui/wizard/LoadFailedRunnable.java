/*
 * Delivers a failed fetch to the callback on the executor, passing the friend's cid as the error
 * text.
 */
package com.google.googlenav.ui.wizard;

class LoadFailedRunnable implements Runnable {
  final FriendLocationLoadCallback loadCallback;
  LoadFailedRunnable(FriendLocationLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void run() {
    loadCallback.callback.onError(loadCallback.friend.getCid());
  }
}
