/*
 * Passes the adapter item at the clicked position to AnchoredListDialog.selectItem, which
 * dismisses the dialog and notifies its listener.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.AdapterView;

class AnchoredItemClickListener implements AdapterView.OnItemClickListener {
  final AnchoredListDialog dialog;

  AnchoredItemClickListener(AnchoredListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int pos, long which) {
    // Ignore negative positions
    if (pos >= 0) {
      dialog.selectItem(parent.getItemAtPosition(pos));
    }
  }
}
