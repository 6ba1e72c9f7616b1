/*
 * Click handler for a check-in row: it logs the map action, then asks the section's dialog host to
 * show the friend history for this item.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
  final HistorySectionView section;
  final CheckinItem item;

  ItemClickListener(HistorySectionView hsv, CheckinItem checkinitem) {
    section = hsv;
    item = checkinitem;
  }

  @Override
  public void onClick(View view) {

    HistoryLogger.logMapAction();

    section.host.showFriendHistory(item);
  }
}
