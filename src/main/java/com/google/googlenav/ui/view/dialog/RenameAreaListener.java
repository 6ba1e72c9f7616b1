package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import app.offline.OfflineArea;

/** OK of the rename dialog: the area takes the typed name, which is saved with the areas. */
class RenameAreaListener implements DialogInterface.OnClickListener {
  private final OfflineStorageDialog dialog;
  private final EditText editText;
  private final OfflineArea area;

  RenameAreaListener(OfflineStorageDialog dialog, EditText editText, OfflineArea area) {
    this.dialog = dialog;
    this.editText = editText;
    this.area = area;
  }

  @Override
  public void onClick(DialogInterface d, int which) {
    area.setName(editText.getText().toString());
    dialog.adapter.notifyDataSetChanged();
    dialog.offlineDataManager.saveState();
  }
}
