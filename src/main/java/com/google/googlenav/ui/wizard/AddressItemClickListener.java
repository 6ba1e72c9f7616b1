package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
  final AddressSelectionDialog dialog;

  AddressItemClickListener(AddressSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Negative positions are ignored. Valid clicks go to the row view's own listener.
    if (position >= 0) {
      // Forward the row click to the item's own click listener.
      view.performClick();
    }
  }
}
