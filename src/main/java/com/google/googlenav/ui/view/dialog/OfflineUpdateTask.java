package com.google.googlenav.ui.view.dialog;

import app.offline.OfflineDataRequest;

/**
 * Shows an offline data update in the storage dialog, on the UI thread: the storage status, and the
 * areas when the update lists them (the one in progress, then the saved, then those waiting).
 */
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
    if (request.hasTileFilters()) {
      dialog.adapter.clear();
      if (request.getTileFilter() != null) {
        dialog.adapter.add(request.getTileFilter());
      }
      dialog.addItems(request.getTileFilters());
      dialog.addItems(request.getExtraFilters());
    }
    // A renamed area shows its new name.
    dialog.adapter.notifyDataSetChanged();
  }
}
