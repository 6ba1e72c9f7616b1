package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TableRow;

/**
 * RouteTableRow renders the segment and detailed content associated
 * with a particular stop within a route.
 */
public class RouteTableRow extends TableRow {

  RouteSegment segment;
  private LinearLayout details;
  private final int index;
  private final boolean intermediate;
  private ExpandCommand expandCommandView;

  public RouteTableRow(Context context, int index) {
    this(context, index, false);
  }

  public RouteTableRow(Context context, int index, boolean intermediate) {
    super(context);
    this.intermediate = intermediate;
    this.index = index;
  }

  /**
   * Sizes the segment to the measured row height; walking segments are
   * extended so that the next row lines up with a walking dot.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // setContent must have been called, since segment is read here. The segment is remeasured with
    // its new minimum so the second pass picks up the raised height.
    segment.resetMinHeight();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int height = getMeasuredHeight();
    if (segment.isWalkType()) {
      int adjustedHeight = alignHeight(height);
      segment.setMinimumHeight(adjustedHeight);
    } else {
      segment.setMinimumHeight(height);
    }
    segment.measure(0, 0);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  
  /**
   * Compute the height necessary to make the next row's content align with the
   * next walking dot.
   */
  private int alignHeight(int height) {
    // Example with a 12 px icon and 8 px gap (span 20, half gap 4): height 90, drawTop 12 gives
    // topY 78 and mod 18. Delta 12 - 18 + 4 = -2 gets one span added, giving 18, so the result is
    // 108.
    int topY = height - segment.getDrawTop();
    int iconSpan = segment.getIconSpan();
    int mod = topY % iconSpan;
    int delta = segment.getIconHeight() - mod
        + segment.getIconHalfGap();
    if (delta < 0) {
      delta += iconSpan;
    }
    return height + delta;
  }


  public void setContent(RouteSegment segView, LinearLayout detailsView) {
    segment = segView;
    details = detailsView;
    addView(segView);
    addView(detailsView);
  }

  public int getIndex() {
    return index;
  }
  
  public boolean isIntermediate() {
    return intermediate;
  }

  public RouteSegment getSegment() {
    return segment;
  }
  
  public void setExpandCommandView(ExpandCommand v) {
    this.expandCommandView = v;
  }

  public void expand() {
    // Does nothing until an expand command is set.
    if (expandCommandView != null) {
      expandCommandView.expand();
    }
  }

  public LinearLayout getDetails() {
    return details;
  }
}
