/*
 * Splits a view horizontally into left, middle and right touch regions and dispatches clicks by
 * region. onDoubleTapStep measures the view and builds a ViewportPair for each region in units
 * where 65536 spans the width passed as viewX. onDragStep centers a containerWidth-wide span on
 * dx. onLongPressStart and onFlingStep classify an x position against that span to set the pressed
 * and released regions. getCurrentState returns the pair for the pressed region, and clickView
 * calls the matching bubble listener or performs a plain click for the middle. The fields are
 * volatile, so writes in one handler are visible to reads on another thread.
 */
package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.view.View;

import com.google.android.maps.dalrorio.vector.VectorTouchHandler;
import com.google.android.maps.dalrorio.vector.ViewportPair;
import com.google.common.collect.Maps;

import geometry.TexCoordBuffer;
import geometry.VertexBuffer;

import java.util.Map;

public class SliderBubbleLayout extends VectorTouchHandler {
  
  public SliderBubbleLayout(View view) {
    super(view);
  }
  
  /**
   * Keyed by TouchRegion. LEFT and RIGHT are written only when that bubble is visible, and NONE is
   * never a key.
   */
  private final Map layoutsByRegion = Maps.a();
  private volatile float containerWidth;
  private volatile float leftBubbleExtent;
  private volatile float leftBound;
  private volatile View.OnClickListener leftClickListener = null;
  private volatile float rightBubbleExtent;
  private volatile float rightBound;
  private volatile View.OnClickListener rightClickListener = null;
  private volatile TouchRegion pressedRegion = TouchRegion.NONE;
  private volatile TouchRegion releasedRegion = TouchRegion.NONE;
  
  @Override
  public ViewportPair getCurrentState() {
    // The lookup uses the pressed region, which endTouch resets to NONE, a key that never holds a
    // layout.
    return (ViewportPair) layoutsByRegion.get(pressedRegion);
  }
  
  private boolean isInLeftRegion(final float dx) {
    // The left bubble covers leftBound through leftBound plus leftBubbleExtent, inclusive at both
    // ends.
    return leftBound <= dx && dx <= leftBound + leftBubbleExtent;
  }
  
  private boolean isInRightRegion(final float dx) {
    return rightBound - rightBubbleExtent <= dx && dx <= rightBound;
  }
  
  private boolean isInBounds(final float dx) {
    return leftBound <= dx && dx <= rightBound;
  }
  
  /**
   * Trace with leftBound 0, rightBound 400, a left extent of 80 and a right extent of 60: x = 50
   * is LEFT, x = 370 is RIGHT and x = 200 is MIDDLE. Outside 0 to 400 is NONE. Left is tested
   * first, so an overlap counts as left. A bubble with no listener yields NONE, not MIDDLE.
   */
  private TouchRegion regionAt(final float dx) {
    if (isInBounds(dx)) {
      if (isInLeftRegion(dx)) {
        if (leftClickListener != null) {
          return TouchRegion.LEFT;
        }
      } else if (isInRightRegion(dx)) {
        if (rightClickListener != null) {
          return TouchRegion.RIGHT;
        }
      } else {
        return TouchRegion.MIDDLE;
      }
    }
    return TouchRegion.NONE;
  }
  
  @Override
  public void onDragStep(float dx, float dy) {
    // The span is containerWidth wide and centered on dx; with a width of 400 and dx of 200 it
    // runs from 0 to 400.
    leftBound = dx - 0.5f * containerWidth;
    rightBound = leftBound + containerWidth;
    
  }
  
  @Override
  public void onFlingStep(float dx, float dy) {
    TouchRegion r = regionAt(dx);
    // Only a fling sets releasedRegion, and endTouch doesn't clear it, so clickView acts on the
    // most recent fling.
    releasedRegion = r;
  }
  
  
  @Override
  public void onLongPressStart(float dx, float dy) {
    pressedRegion = regionAt(dx);
  }
  
  @Override
  public void endTouch() {
    pressedRegion = TouchRegion.NONE;
  }
  
  @Override
  public boolean isTouchActive() {
    // Always reports no active touch, whatever the pressed region is.
    return false;
  }
  
  @Override
  public void clickView() {
    // The listeners are checked again here because a later layout pass may have cleared them since
    // the fling was classified.
    switch (releasedRegion) {
      case LEFT:
        if (leftClickListener != null) {
          leftClickListener.onClick(getView());
        }
        break;
      case RIGHT:
        if (rightClickListener != null) {
          rightClickListener.onClick(getView());
        }
        break;
      case MIDDLE:
        getView().performClick();
        break;
      case NONE:
      default:
        // do nothing
    }
  }
  
  /* Builds the layout for the slice between two horizontal edges, scaled so that 65536 is the full width. */
  private static ViewportPair createLayout(final int viewportLeft, final int viewportRight) {
    ViewportPair pair = new ViewportPair();
    pair.viewport = new VertexBuffer(
        new int[] {viewportLeft,  0, 65536, viewportLeft,  0,     0,
                   viewportRight, 0, 65536, viewportRight, 0,     0});
    pair.camera = new TexCoordBuffer(
        new int[] {viewportLeft,  0, viewportLeft,  65536,
                   viewportRight, 0, viewportRight, 65536});
    return pair;
  }
  
  /**
   * Stores the layout and click listener of the left bubble, if it is shown.
   * 
   * @param contentView the view holding the bubbles
   * @param minBubbleExtent the full width the edges are scaled against
   * @param maxBubbleExtent the left offset of the content view
   * @return the edge where the middle layout starts.
   */
  private int layoutLeftBubble(
      final View contentView, final float minBubbleExtent, final float maxBubbleExtent) {
    final BubbleButton bubbleButton = (BubbleButton) contentView.findViewById(R.id.left_button);
    // The left edge of the centered container in scaled units: with viewX 600 and a width of 400,
    // (600 − 400) / 2 = 100, and 100 × 65536 / 600 gives 10922.
    final int aligningMidpoint = (int) (
        (minBubbleExtent - containerWidth) / 2.0F * 65536.0F / minBubbleExtent);
    if (bubbleButton.getVisibility() == View.GONE) {
      leftClickListener = null;
      leftBubbleExtent = 0;
      return aligningMidpoint;
    } else {
      final View labelView = contentView.findViewById(R.id.left_text_block);
      // The right shift halves the label width, rounding down.
      final int halfButtonWidth = labelView.getWidth() >> 1;
      // The extent reaches the label's midpoint from the container's left: a label left of 20, a
      // width of 60 (half 30) and an offset of 10 give 60.
      leftBubbleExtent = labelView.getLeft() + halfButtonWidth + maxBubbleExtent;
      // Continuing the trace: (60 − 30) × 65536 / 600 is 3276 after truncation, and 3276 + 10922
      // gives 14198, the edge where the middle slice begins.
      final int labelAlignedRightEdge = (int) ((leftBubbleExtent - halfButtonWidth)
          * 65536.0F / minBubbleExtent) + aligningMidpoint;
      layoutsByRegion.put(TouchRegion.LEFT, createLayout(aligningMidpoint, labelAlignedRightEdge));
      // A disabled button stores no listener, so regionAt reports NONE over its span.
      leftClickListener = bubbleButton.isEnabled() ? bubbleButton.getClickListener() : null;
      return labelAlignedRightEdge;
    }
  }
  
  /**
   * Stores the layout and click listener of the right bubble, if it is shown.
   * 
   * @return the edge where the middle layout ends.
   */
  private int layoutRightBubble(
      final View infopView, final float minBubbleExtent, final float maxBubbleExtent) {
    final BubbleButton rightBubbleButton = (BubbleButton) infopView.findViewById(R.id.right_button);
    // The right edge of the centered container: (600 − 400) × 0.5 + 400 = 500, which scales to
    // 65536 × 500 / 600 = 54613.
    final float rightBubbleMinLeftEdge = (minBubbleExtent - containerWidth) * 0.5f + containerWidth;
    final int aligningRightEdge = (int) (65536.0F * rightBubbleMinLeftEdge / minBubbleExtent);
    if (rightBubbleButton.getVisibility() == View.GONE) {
      rightClickListener = null;
      rightBubbleExtent = 0;
      return aligningRightEdge;
    } else {
      final View rightBubbleTextBlock = infopView.findViewById(R.id.right_text_block);
      final int halfButtonWidth = rightBubbleTextBlock.getWidth() >> 1;
      // The right extent runs from the label's midpoint to the container's right: 400 − (320 + 30
      // + 10) = 40.
      rightBubbleExtent = containerWidth
          - (rightBubbleTextBlock.getLeft() + halfButtonWidth + maxBubbleExtent);
      // Continuing the trace: (500 − 40 + 30) × 65536 / 600 truncates to 53521, the edge where the
      // middle slice ends.
      final int labelAlignedLeftEdge = (int) ((rightBubbleMinLeftEdge - rightBubbleExtent + halfButtonWidth)
          * 65536.0F / minBubbleExtent);
      layoutsByRegion.put(
          TouchRegion.RIGHT,
          createLayout(labelAlignedLeftEdge, aligningRightEdge));
      rightClickListener = rightBubbleButton.isEnabled()
          ? rightBubbleButton.getClickListener()
          : null;
      return labelAlignedLeftEdge;
    }
  }
  
  @Override
  public void onDoubleTapStep(final float viewX, final float viewY) {
    final View rootView = getView();
    final View contentView = rootView.findViewById(R.id.context_button);
    // The width must be stored first, because both bubble layouts read containerWidth.
    containerWidth = rootView.getWidth();
    final float midX = contentView.getLeft();
    
    // viewX is passed as the minBubbleExtent scale and the content view's left as maxBubbleExtent.
    final int leftLimit = layoutLeftBubble(contentView, viewX, midX);
    final int rightLimit = layoutRightBubble(contentView, viewX, midX);
    // With both bubbles hidden, the middle slice spans the whole centered container, 10922 to
    // 54613 in the trace above.
    layoutsByRegion.put(
        TouchRegion.MIDDLE,
        createLayout(leftLimit, rightLimit));
  }
  
}
