/*
 * Handles a click by hiding one child view of the host's view, then having the host's owner show
 * its empty state and load segments again.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class HistoryClearClickListener implements View.OnClickListener {
  final SegmentLoadCallback host;

  HistoryClearClickListener(SegmentLoadCallback host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    host.view.findViewById(2131755704).setVisibility(View.GONE);
    host.owner.showEmpty(host.view);
    host.owner.loadSegments(host.view);
  }
}
