package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final AddressPickerDialog dialog;

  ItemClickListener(AddressPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Negative positions are ignored. Valid clicks are passed to the row view so its own listener
    // picks the action.
    if (position >= 0) {
      // Forward the row click to the item's own click listener.
      view.performClick();
    }
  }
}
