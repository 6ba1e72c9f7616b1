/*
 * Draws a transfer: a top bitmap, a marker at baseOffset in bestColor for the arriving line, a
 * second marker at midOffset in goodColor where the next line starts, and lines above and below
 * them. LineSchematicView registers the transfer stop at baseOffset and the end stop at midOffset,
 * and computeY tells the two apart by that offset.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class RouteSegmentTransfer extends RouteSegment {

  private final Bitmap topIcon;
  private final Bitmap bottomIcon;
  private final int midOffset;
  private final int transferIndex;
  

  public RouteSegmentTransfer(Context context, SegmentType step, SegmentType nextStep, int bestColor, int goodColor) {
    super(context, step, nextStep, goodColor);
    
    transferIndex = bestColor;
    topIcon = BitmapFactory.decodeResource(getResources(), 2130838584);
    // The second marker sits dotSize + 4 above the bottom of the top bitmap.
    midOffset = topIcon.getHeight() - dotSize - 4;
    drawTop = midOffset;
    bottomIcon = BitmapFactory.decodeResource(getResources(), 2130838481);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawBitmap(topIcon, 0, 0, null);
    drawIconCentered(canvas, baseOffset, transferIndex, bottomIcon);
    drawIconCentered(canvas, midOffset, index, bottomIcon);
    drawStartSegment(canvas, baseOffset, transferIndex);
    drawEndSegment(canvas, drawTop, getHeight(), index);
    super.onDraw(canvas);
  }
  
  public int getMidOffset() {
    return midOffset;
  }
  
  /**
   * Computes a new y-offset given an original y-offset and segment-relative
   * offset.
   */
  @Override
  public int computeY(int y, int initialY, float offset) {
    // Points leaving the transfer stop move linearly to midOffset, e.g. baseOffset 10, midOffset
    // 30, offset 0.5 give 20; others move linearly from their y across the rest of the row plus
    // initialY, without the base class's 20%-80% band.
    if (y == baseOffset) {
      return y + (int) ((midOffset - baseOffset) * offset);
    } else {
      return y + (int) ((getHeight() - midOffset + initialY) * offset);
    }
  }
}
