/*
 * Handles completion of the feature-set load by posting, on the fetcher's executor, a runnable
 * that delivers the friend's location.
 */
package com.google.googlenav.ui.wizard;

import features.FeatureSetLoadListener;

class ContactLoadErrorCallback implements FeatureSetLoadListener {
  final ContactLoadCallback contactCallback;
  ContactLoadErrorCallback(ContactLoadCallback contactCallback) {
    this.contactCallback = contactCallback;
  }

  @Override
  public void onLoaded() {
    contactCallback.loadCallback.fetcher.executor.post(
        new ContactLoadErrorRunnable(this), false);
  }
}
