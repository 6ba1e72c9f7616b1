/*
 * Opening walking segment: a walk icon at the top, then walking dots from below the icon to the
 * bottom of the row.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class RouteSegmentFirstWalk extends RouteSegment {
  
  private final Bitmap walkIcon;

  public RouteSegmentFirstWalk(Context context, SegmentType step) {
    super(context);
    endType = step;
    walkIcon = BitmapFactory
        .decodeResource(getResources(), 2130838060);
    int height = walkIcon.getHeight();
    // Dots start 10px below the icon; the row's height alignment measures its dot slots from here.
    drawTop = height + 10;
    baseOffset = dimenPx(2131427434) + 4;
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    // index is 0 from the one-argument base constructor; for a WALK end type the color is not
    // used.
    drawEndSegment(canvas, drawTop, getHeight(), index);
    drawTopIcon(canvas, walkIcon);
    super.onDraw(canvas);
  }

}
