package com.google.googlenav.ui.view.dialog;

import app.offline.OfflineDataRequest;

/** Shows an offline data update in the storage dialog, on the UI thread: the storage status. */
class OfflineUpdateTask implements Runnable {
  private final OfflineStorageDialog dialog;
  private final OfflineDataRequest request;

  OfflineUpdateTask(OfflineStorageDialog dialog, OfflineDataRequest request) {
    this.dialog = dialog;
    this.request = request;
  }

  @Override
  public void run() {
    if (dialog.storageStatus != null) {
      dialog.setTitle(dialog.storageStatus);
    }
  }
}
