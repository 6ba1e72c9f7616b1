/*
 * Runs on the executor to report a fetch as cancelled; run does not use the stored fetcher.
 */
package com.google.googlenav.ui.wizard;

class WizardCancelRunnable implements Runnable {
  final FriendLocationFetcher fetcher;
  final FriendLocationCallback callback;

  WizardCancelRunnable(FriendLocationFetcher fetcher, FriendLocationCallback callback) {
    this.fetcher = fetcher;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onCancel();
  }
}
