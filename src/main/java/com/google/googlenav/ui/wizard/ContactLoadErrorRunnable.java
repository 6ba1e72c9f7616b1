/*
 * Runs on the executor and hands the location chosen in FriendLocationLoadCallback to the original
 * FriendLocationCallback through onLocation.
 */
package com.google.googlenav.ui.wizard;

class ContactLoadErrorRunnable implements Runnable {
  final ContactLoadErrorCallback errorCallback;
  ContactLoadErrorRunnable(ContactLoadErrorCallback errorCallback) {
    this.errorCallback = errorCallback;
  }

  @Override
  public void run() {
    errorCallback.contactCallback.loadCallback.callback.onLocation(
        errorCallback.contactCallback.location);
  }
}
