/*
 * Delete-button handler for a check-in row: it logs the custom action, then passes the row's item
 * to the section host's persistSegment.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class ItemDeleteListener implements View.OnClickListener {
  final HistorySectionView section;
  final CheckinItem item;

  ItemDeleteListener(HistorySectionView hsv, CheckinItem checkinitem) {
    section = hsv;
    item = checkinitem;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logCustomAction();
    section.host.persistSegment(item);
  }
}
