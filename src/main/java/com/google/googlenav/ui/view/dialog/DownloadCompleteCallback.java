/*
 * A CompletionCallback that, when completion is reported, tells the wrapped LoadableItem it has
 * loaded by calling its onLoaded.
 */
package com.google.googlenav.ui.view.dialog;

import listitems.LoadableItem;

class DownloadCompleteCallback implements CompletionCallback {
  final SavedItemList owner;
  final LoadableItem callback;

  DownloadCompleteCallback(SavedItemList owner, LoadableItem callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onComplete() {
    callback.onLoaded();
  }
}
