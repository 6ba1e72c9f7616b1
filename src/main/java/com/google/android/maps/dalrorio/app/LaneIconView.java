/*
 * Draws rows of lane bitmaps. Each group is placed at its offset scaled by screen density, and
 * each lane in it draws the bitmap chosen by its icon index, mirrored when flipped and painted
 * with the active or inactive paint. onMeasure finds the horizontal extent of all lanes and stores
 * offsetX, which onDraw uses to bring the leftmost lane into view.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;

public class LaneIconView extends View {
  public static final int[] laneIconIds = new int[8];

  static {
    laneIconIds[0] = R.drawable.ic_lbx_navigation_regular;
    laneIconIds[1] = R.drawable.ic_lbx_navigation_right;
    laneIconIds[2] = R.drawable.ic_lbx_navigation_left;
  }

  /** Transition value; 127 draws the lanes without an extra offset. */
  private int transitionProgress = 127;

  private Paint clearPaint;
  private Paint activePaint;
  private Paint inactivePaint;
  private List laneIcons;
  Bitmap[] laneBitmaps;
  float[] laneOffsets;
  /**
   * Set by onMeasure to minus the leftmost lane edge, padding included, so onDraw can shift
   * everything into view.
   */
  float offsetX;

  public LaneIconView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initPaints(context.getResources());
  }

  public LaneIconView(final Context context) {
    super(context);
    initPaints(context.getResources());
  }

  void setPaintColors(final int active, final int inactive) {
    activePaint = new Paint();
    activePaint.setColor(active);

    inactivePaint = new Paint();
    inactivePaint.setColor(inactive);
  }

  private void initPaints(final Resources resources) {
    setPaintColors(resources.getColor(R.color.lane_active_color),
        resources.getColor(R.color.lane_inactive_color));

    clearPaint = new Paint();
    clearPaint.setColor(0xffff0000);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
  }

  /**
   * The icons change the content size as well as the pixels, so both a redraw and a new layout
   * pass are requested.
   */
  public void setLaneIcons(final List icons) {
    laneIcons = icons;
    invalidate();
    requestLayout();
  }

  /**
   * Fits a content size to a measure spec. With AT_MOST 200 and content 150 it returns 150, and
   * with EXACTLY 200 it returns 200. A size of 100 against content 150 returns 100 flagged as too
   * small. UNSPECIFIED counts as the largest size, so the content size is used.
   */
  private static int measureDimension(final int spec, final int contentDim) {
    final int mode = MeasureSpec.getMode(spec);
    int size = MeasureSpec.getSize(spec);
    if (mode == MeasureSpec.UNSPECIFIED) {
      size = MEASURED_SIZE_MASK;
    }

    // Use the content size when it fits and the size is not exact.
    if (size > contentDim && mode != MeasureSpec.EXACTLY) {
      return contentDim;
    } else if (size < contentDim) {
      return size | MEASURED_STATE_TOO_SMALL;
    }
    return size;
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec,
      final int heightMeasureSpec) {
    if (laneBitmaps == null || laneIcons == null) {
      setMeasuredDimension(measureDimension(widthMeasureSpec, 0),
                           measureDimension(heightMeasureSpec, 0));
      return;
    }

    final float scale = getContext().getResources().getDisplayMetrics().density;
    float minX = Float.MAX_VALUE;
    float maxX = -Float.MAX_VALUE;
    int maxHeight = 0;
    for (final Iterator it = laneIcons.iterator(); it.hasNext(); ) {
      final LaneGroup group = (LaneGroup) it.next();
      final float curGroupOffset = group.offset * scale;
      final LaneIcon[] lanes = group.lanes;
      int i = 0;
      for (int len = lanes.length; i < len; i++) {
        final LaneIcon lane = lanes[i];
        // For right to left, we need to flip the bitmaps that draw the icon.
        final int laneIndex = lane.iconIndex;

        final Bitmap bitmap = laneBitmaps[laneIndex];
        if (bitmap.getHeight() > maxHeight) {
          maxHeight = bitmap.getHeight();
        }

        float curMinX;
        float curMaxX;
        // Extent relative to the anchor. Take a 40 px bitmap anchored at 10 and a group offset of
        // 10 px: an unflipped lane spans 0 to 40, and a flipped one, mirrored about the anchor,
        // spans -20 to 20.
        final float extraWidth = bitmap.getWidth() - laneOffsets[laneIndex];
        if (lane.flipped) {
          curMinX = curGroupOffset - extraWidth;
          curMaxX = curGroupOffset + laneOffsets[laneIndex];
        } else {
          curMinX = curGroupOffset - laneOffsets[laneIndex];
          curMaxX = curGroupOffset + extraWidth;
        }

        if (curMinX < minX) {
          minX = curMinX;
        }
        if (curMaxX > maxX) {
          maxX = curMaxX;
        }
      }
    }
    minX -= getPaddingLeft();
    maxX += getPaddingRight();
    // minX already includes the left padding, so shifting by its negative puts the leftmost lane
    // at paddingLeft.
    offsetX = -minX;
    setMeasuredDimension(
        measureDimension(widthMeasureSpec, Math.round(maxX) -
        Math.round(minX)),
        measureDimension(heightMeasureSpec, maxHeight));
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    if (laneBitmaps == null || laneIcons == null) {
      return;
    }

    // All lanes are composed into an offscreen bitmap the size of the view, then copied to the
    // canvas in one draw.
    final Bitmap dest = Bitmap.createBitmap(getWidth(), getHeight(),
        Bitmap.Config.ARGB_8888);
    final Canvas destCanvas = new Canvas(dest);

    final float scale = getContext().getResources().getDisplayMetrics().density;
    // The origin moves to the bottom edge; each bitmap is later raised by its own height, so all
    // lanes share a baseline.
    destCanvas.translate(offsetX, getHeight());
    for (final Iterator it = laneIcons.iterator(); it.hasNext(); ) {
      final LaneGroup group = (LaneGroup) it.next();
      destCanvas.save();
      destCanvas.translate(group.offset * scale, 0);
      final LaneIcon[] lanes = group.lanes;

      // Draw the lanes from last to first.
      for (int i = lanes.length - 1; i >= 0; i--) {
        destCanvas.save();
        final LaneIcon lane = lanes[i];
        // For right to left, we need to flip the bitmaps that draw the icon.
        final int laneIndex = lane.iconIndex;
        if (lane.flipped) {
          destCanvas.scale(-1, 1);
        }
        // After a flip the x axis is mirrored, so this shift puts the anchor on the group offset
        // from either side. The progress term is zero at 127 and about -0.5 px at 63.
        destCanvas.translate(-laneOffsets[laneIndex] + (transitionProgress / 127f - 1f),
            -laneBitmaps[laneIndex].getHeight());
        // Lanes are drawn last to first, so the first lane of a group is painted over the ones
        // after it.
        destCanvas.drawBitmap(laneBitmaps[laneIndex], 0, 0,
            lane.active ? activePaint : inactivePaint);
        destCanvas.restore();
      }
      destCanvas.restore();
    }
    canvas.drawBitmap(dest, 0, 0, null);
  }

}
