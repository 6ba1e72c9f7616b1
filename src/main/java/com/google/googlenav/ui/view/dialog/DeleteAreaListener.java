package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;

import app.offline.OfflineArea;

/** OK of the delete dialog: the area is removed from the offline areas. */
class DeleteAreaListener implements DialogInterface.OnClickListener {
  private final OfflineStorageDialog dialog;
  private final boolean pendingDownload;
  private final OfflineArea area;

  DeleteAreaListener(OfflineStorageDialog dialog, boolean pendingDownload, OfflineArea area) {
    this.dialog = dialog;
    this.pendingDownload = pendingDownload;
    this.area = area;
  }

  @Override
  public void onClick(DialogInterface d, int which) {
    dialog.offlineDataManager.removeArea(area);
  }
}
