package com.google.googlenav.ui;

import com.google.googlenav.LayerItem;
import com.google.googlenav.PlaceResult;
import com.google.googlenav.SegmentRange;

import geo.LatLng;

/** The part of a path in pages from page from up to page to (excluded), as one line. */
public class SegmentPathOverlay extends PathOverlay {
  private final PlaceResult[] pages;
  private final int from;
  private final int to;

  public SegmentPathOverlay(PlaceResult[] pages, int from, int to, SegmentRange bounds, int color,
      int width) {
    super(color, width);
    this.pages = pages;
    this.from = Math.max(from, 0);
    this.to = Math.min(to, pages.length);
  }

  /** The line width of a part: GUESS, true (the part before the current one) thinner. */
  public static int lineStyle(boolean before) {
    return before ? 3 : 5;
  }

  @Override
  public LatLng[] getPoints() {
    LatLng[] points = new LatLng[Math.max(to - from, 0)];
    for (int i = from; i < to; i++) {
      points[i - from] = ((LayerItem) pages[i]).getLocation();
    }
    return points;
  }
}
