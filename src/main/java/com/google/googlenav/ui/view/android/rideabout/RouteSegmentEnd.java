/*
 * Final segment of the route: a flag icon at the top with no line, kept at least as tall as the
 * flag plus its 4px inset.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class RouteSegmentEnd extends RouteSegment {

  private final Bitmap flagIcon;

  public RouteSegmentEnd(Context context) {
    super(context);
    flagIcon = BitmapFactory
        .decodeResource(getResources(), 2130838058);
    int height = flagIcon.getHeight();
    setMinimumHeight(height);
    int padding = dimenPx(2131427435);
    // Station y is a padding dimension plus 4px instead of the dot-based default.
    baseOffset = padding + 4;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    drawTopIcon(canvas, flagIcon);
    super.onDraw(canvas);
  }
  
  @Override
  public void resetMinHeight() {
    // Replaces the zero reset so the flag is never clipped when the row re-measures.
    setMinimumHeight(flagIcon.getHeight() + 4);
  }
}
