/*
 * When clicked, logs a custom action and asks the owning panel's host to persist this segment.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class ReviseClickListener implements View.OnClickListener {
  final SegmentListPanel owner;
  final HistorySegment segment;

  ReviseClickListener(SegmentListPanel panel, HistorySegment seg) {
    owner = panel;
    segment = seg;
  }

  @Override
  public void onClick(View view) {
    HistoryLogger.logCustomAction();
    owner.loader.persistSegment(segment);
  }
}
