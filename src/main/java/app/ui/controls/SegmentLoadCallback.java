/*
 * Receives the elevations for one slot of MeasureOverlay.segments, stores them, counts the slot as
 * loaded and refreshes the summary. The list and index are fixed when the request is made.
 */
package app.ui.controls;

import com.google.common.collect.ImmutableList;
import elevation.ElevationListener;

import java.util.List;

class SegmentLoadCallback implements ElevationListener {

  final MeasureOverlay overlay;
  final int index;
  final List segmentList;

  SegmentLoadCallback(MeasureOverlay overlay, int index, List segmentList) {
    this.overlay = overlay;
    this.index = index;
    this.segmentList = segmentList;
  }

  /**
   * Errors are ignored, so the slot stays empty and the summary keeps showing "--".
   */
  @Override
  public void onError() {
  }

  @Override
  public void onElevationsLoaded(List samples) {
    // Verify the user didn't clear all the segments before the response
    // came back.
    if ((segmentList != overlay.segments) || !((List) segmentList.get(index)).isEmpty()) {
      return;
    }
    segmentList.set(index, ImmutableList.a(samples));
    overlay.completedCount++;
    overlay.updateSummary();
  }

}
