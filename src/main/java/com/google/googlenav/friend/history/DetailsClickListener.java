/*
 * When clicked, logs a map action and asks the owning panel's host to show the friend history for
 * this segment.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {

  final SegmentListPanel owner;
  final HistorySegment segment;

  DetailsClickListener(SegmentListPanel panel, HistorySegment seg) {
    owner = panel;
    segment = seg;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logMapAction();
    owner.loader.showFriendHistory(segment);
  }

}
