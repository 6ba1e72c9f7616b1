/*
 * Runs after the picker's adapter finishes filtering and restores list checkmarks. Each visible
 * row is checked exactly when the adapter reports its audience as selected, and then the list
 * scrolls back to the first row below the header.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {
  final AudienceFilterWatcher owner;

  FilterCompleteListener(AudienceFilterWatcher owner) {
    this.owner = owner;
  }

  @Override
  public void onFilterComplete(int count) {
    AudienceCursor cursor;
    for (int i = 0; i < owner.picker.adapter.getCount(); i++) {
      cursor = (AudienceCursor) owner.picker.adapter.getItem(i);
      owner.picker.listView.setItemChecked(i, owner.picker.adapter.isSelected(
              cursor.getAudience()));
    }
    owner.picker.listView.setSelectionAfterHeaderView();
  }
}
