/*
 * Draws one row's slice of the route line: a solid colored bar for TRANSIT, a column of repeated
 * walking icons for WALK, plus station markers and top icons supplied by subclasses. Sizes come
 * from dimension resources and one walking icon; baseOffset is the station marker's y within the
 * view and drawTop where the outgoing line starts. The owning row drives the height through
 * resetMinHeight and setMinimumHeight, and computeY maps a fraction of travel along the segment to
 * a y offset.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * RouteSegment knows how to render a line segment for itself into the parent
 * view. RouteSegment takes responsibility for any scaling or height changes
 * induced by the drawing of specific segments.
 */
public class RouteSegment extends View {
  
  /**
   * Shared by every instance; each draw method resets the paint before setting its own color.
   */
  private static final Paint paint = new Paint();
  private static final Rect rect = new Rect();
  protected static final Rect srcRect = new Rect();
  protected static final Rect dstRect = new Rect();

  protected final int dotSize;
  protected final int lineWidth;

  protected int baseOffset;
  protected SegmentType startType;
  protected SegmentType endType;
  protected int index;
  protected int drawTop;
  private final Bitmap icon;
  private final int iconGap;
  private final int halfWidth;

  public RouteSegment(Context context) {
    super(context);

    int minWidth = dimenPx(2131427427);
    setMinimumWidth(minWidth);

    dotSize = dimenPx(2131427425);
    lineWidth = dimenPx(2131427426);
    // Station marker y: the dot size plus a 4px margin from the top; subclasses may replace it.
    baseOffset = dotSize + 4;

    halfWidth = minWidth / 2;
    icon = BitmapFactory.decodeResource(getResources(), 2130837925);
    // Gap between walking icons is two thirds of the icon height, e.g. a 12px icon gives an 8px
    // gap and a 20px span.
    iconGap = icon.getHeight() * 2 / 3;
  }

  protected RouteSegment(Context context, SegmentType startType, SegmentType endType,
      int index) {
    this(context);
    this.startType = startType;
    this.endType = endType;
    this.index = index;
  }

  protected int dimenPx(int resId) {
    return (int) getContext().getResources().getDimension(resId);
  }

  protected void drawStartSegment(Canvas canvas, int segmentStartY, int color) {
    drawLineSegment(canvas, 0, segmentStartY, startType, color);
  }

  protected void drawEndSegment(Canvas canvas, int segmentStartY,
                        int height, int color) {
    drawLineSegment(canvas, segmentStartY, height, endType, color);
  }
  
  private void drawLineSegment(Canvas canvas, int segmentStartY,
                               int height, SegmentType type, int color) {
    // Horizontal center of the segment; the line and the icons are centered on it.
    int x = getWidth() / 2;
    if (type == SegmentType.WALK) {
      drawWalkDots(canvas, segmentStartY, height);
    } else if (type == SegmentType.TRANSIT) {
      // Integer halving trims odd widths: lineWidth 5 yields x-2 to x+2, a 4px bar.
      int left = x - lineWidth / 2;
      int right = x + lineWidth / 2;
      rect.set(left, segmentStartY, right, height);
      paint.reset();
      paint.setAntiAlias(true);
      paint.setColor(color);
      canvas.drawRect(rect, paint);
    }
  }

  private void drawWalkDots(Canvas canvas, int startY, int height) {
    paint.reset();
    paint.setAntiAlias(true);
    int halfIconWidth = (getWidth() - icon.getWidth())/2;
    int step = icon.getHeight() + iconGap;
    int y = startY;
    // Only whole icons that end at or above height are drawn; e.g. startY 20, height 100, icon 12,
    // step 20 draws at 20, 40, 60 and 80.
    for (; y + icon.getHeight() <= height; y += step) {
      canvas.drawBitmap(icon, halfIconWidth, y, paint);
    }
  }

  protected void drawIconCentered(Canvas canvas, int segmentStartY,
      int color, Bitmap icon) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setColor(color);

    int dotWidth = icon.getWidth();
    int dotHeight = icon.getHeight();
    int halfDotWidth = dotWidth / 2;
    int left = getWidth() / 2 - halfDotWidth;
    // Vertical placement uses half the width, so the icon centers on segmentStartY exactly when it
    // is square.
    int top = segmentStartY - halfDotWidth;

    // The colored rectangle behind the bitmap shows the line color through any transparent parts
    // of the icon.
    rect.set(left, top, left + dotWidth, top + dotHeight);
    canvas.drawRect(rect, paint);
    canvas.drawBitmap(icon, left, top, null);
  }

  protected void drawSplitLineWithIcon(Canvas canvas, int y,
      int topColor, int bottomColor, Bitmap bottomIcon) {
    paint.reset();
    paint.setAntiAlias(true);

    int dotWidth = bottomIcon.getWidth();
    int dotHeight = bottomIcon.getHeight();
    int halfDotWidth = dotWidth / 2;
    int left = getWidth() / 2 - halfDotWidth;
    int top = y - halfDotWidth;

    // Upper half is filled with topColor and lower half with bottomColor, then the icon is drawn
    // over both.
    rect.set(left, top, left + dotWidth, top + dotHeight / 2);
    paint.setColor(topColor);
    canvas.drawRect(rect, paint);
    rect.set(left, top + dotHeight / 2, left + dotWidth, top + dotHeight);
    paint.setColor(bottomColor);
    canvas.drawRect(rect, paint);
    canvas.drawBitmap(bottomIcon, left, top, null);
  }
  
  protected void drawTopIcon(Canvas canvas, Bitmap icon) {
    int width = icon.getWidth();
    int height = icon.getHeight();
    srcRect.set(0, 0, width, height);
    int left = (getWidth() - width) / 2;
    // Placed 4px below the top and centered horizontally, unscaled.
    dstRect.set(left, 4, left + width, 4 + height);
    canvas.drawBitmap(icon, srcRect, dstRect, null);
  }

  public int getDrawTop() {
    return drawTop;
  }

  public void resetMinHeight() {
    // Subclasses override this to keep a floor for their own icons.
    setMinimumHeight(0);
  }

  // spacing between adjacent walkable slots
  public int getIconSpan() {
    return icon.getHeight() + iconGap;
  }
  
  // actual icon height
  public int getIconHeight() {
    return icon.getHeight();
  }
  
  public int getIconHalfGap() {
    return iconGap / 2;
  }
  
  public boolean isWalkType() {
    // Only the outgoing type counts: a segment arriving by walk but leaving on transit is not walk
    // type.
    return endType == SegmentType.WALK;
  }

  public int getStationY() {
    return baseOffset;
  }

  public int getHalfWidth() {
    return halfWidth;
  }
  
  /**
   * Computes a new y-offset given an original y-offset and segment-relative
   * offset.
   */
  public int computeY(int y, int initialY, float offset) {
    float percent;
    // Fraction 0 stays on the station and 1 reaches the full span; anything between is squeezed
    // into 20%-80% so a moving point never sits on either end. Example: height 100, y 10, initialY
    // 0, offset 0.5 gives 10 + 0.5 * 90 = 55; offset 0.25 gives 10 + (int) 31.5 = 41.
    if (offset == 0) {
      percent = 0;
    } else {
      if (offset == 1) {
        percent = 1;
      } else {
        percent = .2f + 0.6f * offset;
      }
    }
    // initialY lengthens the span beyond the bottom of this view.
    return y + (int) (percent * (getHeight() - y + initialY));
  }
}
