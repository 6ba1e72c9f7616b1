/*
 * Turns a tapped suggestion into an action on the destination activity.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks on suggestions.
 */
public class SuggestionClickListener implements AdapterView.OnItemClickListener {
  private final DestinationActivity activity;

  public SuggestionClickListener(final DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView parent, final View view,
      final int position, final long id) {
    final SuggestionItem item = (SuggestionItem)
        parent.getItemAtPosition(position);
    // A null item at the tapped position is ignored.
    if (item == null) {
      return;
    }
    // Type 3 starts navigation to the item's destination, type 2 searches for its query, and any
    // other type does nothing.
    if (item.getType() == 3) {
      activity.startNavigation(item.getDestination(),
          DestinationActivity.getDialogType(item));
    } else if (item.getType() == 2) {
      activity.searchFor(item.getQuery());
    }
  }
}
