/*
 * Lays out a route segment beside its details and re-measures so the segment column always spans
 * the full item height. onMeasure measures once with the segment's minimum reset, fixes the
 * segment's minimum height to the result (rounded up for walking segments to the next dot slot),
 * then measures again so the segment stretches. setContent must therefore run before the first
 * measure, since onMeasure dereferences the segment.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RouteItemView extends LinearLayout {

  private RouteSegment segment;
  private LinearLayout details;
  private boolean intermediateStop;
  private ExpandCommand expandCommandView;

  public RouteItemView(Context context) {
    super(context);
  }

  public RouteItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  /**
   * Sizes the segment to the measured height; walking segments are extended
   * so that the next row lines up with a walking dot.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A GONE item takes no space and leaves its segment untouched.
    if (getVisibility() == View.GONE) {
      setMeasuredDimension(0, 0);
    } else {
      // Resetting first keeps an earlier, taller minimum from inflating the first measurement.
      segment.resetMinHeight();
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int height = getMeasuredHeight();
      if (segment.isWalkType()) {
        int adjustedHeight = alignHeight(height);
        segment.setMinimumHeight(adjustedHeight);
      } else {
        segment.setMinimumHeight(height);
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
  
  /**
   * Compute the height necessary to make the next row's content align with the
   * next walking dot.
   */
  private int alignHeight(int height) {
    // Worked example with icon height 12 and gap 8 (span 20), drawTop 20: height 100 gives topY
    // 80, mod 0, delta 12 + 4 = 16, so 116; height 118 gives mod 18, delta -2, wrapped to 18, so
    // 136.
    int topY = height - segment.getDrawTop();
    int iconSpan = segment.getIconSpan();
    int mod = topY % iconSpan;
    int delta = segment.getIconHeight() - mod + segment.getIconHalfGap();
    if (delta < 0) {
      delta += iconSpan;
    }
    return height + delta;
  }

  public void setContent(RouteSegment segView, LinearLayout detailsView) {
    segment = segView;
    details = detailsView;
    Resources resources = getContext().getResources();
    // Same dimension resource RouteSegment uses for its minimum width, so the segment column
    // matches the drawing width.
    int width = resources.getDimensionPixelSize(2131427427);
    addView(segView, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    addView(detailsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void setExpandCommandView(ExpandCommand v) {
    expandCommandView = v;
  }
  
  public void setIntermediateStop(boolean intermediate) {
    intermediateStop = intermediate;
  }
}
