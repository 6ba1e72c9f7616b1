/*
 * Draws a station marker with the incoming line above it and the outgoing line below, colored by
 * the two color values it is given.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class RouteSegmentStation extends RouteSegment {
  private final Bitmap stationIcon;
  private final int targetIndex;

  public RouteSegmentStation(Context context, SegmentType step,
      SegmentType nextStep, int goodColor) {
    this(context, step, nextStep, goodColor, goodColor);
  }

  public RouteSegmentStation(Context context, SegmentType step,
      SegmentType nextStep, int bestColor, int goodColor) {
    // The base constructor stores goodColor in index, which onDraw then uses as the outgoing
    // color.
    super(context, step, nextStep, goodColor);
    targetIndex = bestColor;
    stationIcon = BitmapFactory
        .decodeResource(getResources(), 2130838482);
    drawTop = baseOffset;
    
    if (nextStep == SegmentType.WALK) {
      // Before a walk the dots start below the marker so they do not overlap it.
      drawTop += dotSize + 7;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Equal colors give a single-color marker; otherwise the marker splits into bestColor above
    // and goodColor below.
    if (index == targetIndex) {
      drawIconCentered(canvas, baseOffset, index, stationIcon);
    } else {
      drawSplitLineWithIcon(canvas, baseOffset, targetIndex,
          index, stationIcon);
    }
    // Arriving by walk leaves the area above the marker empty.
    if (this.startType != SegmentType.WALK) {
      drawStartSegment(canvas, baseOffset, targetIndex);
    }
    drawEndSegment(canvas, drawTop, getHeight(), index);
    super.onDraw(canvas);
  }
}
