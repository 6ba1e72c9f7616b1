package com.google.android.maps.dalrorio.vector;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.googlenav.common.Config;

/**
 * Handles standard map gestures
 */
public class VectorGestureListener extends GestureDetector.SimpleOnGestureListener
    implements gesture.MultiTouchGestureListener {

  /** Lower bound of the scale factors that are snapped to no zoom change. */
  private static final float SNAP_SCALE_LOW = com.google.googlenav.android.AndroidConfig.wideScaleSnap ? 0.997f : 0.999f;

  /**
   * Upper bound of the scale factors that are snapped to no zoom change (the
   * reciprocal of SNAP_SCALE_LOW).
   */
  private static final float SNAP_SCALE_HIGH = 1.0f / SNAP_SCALE_LOW;

  /** ln(2) */
  private static final double LN_2 = Math.log(2.0);

  private final VectorGestureTarget view;

  private GestureFlags flags;
  /**
   * Filled only by saveGestureFlags; until then restoreGestureFlags does nothing.
   */
  private GestureFlags savedFlags;

  /**
   * NONE between gestures; onDoubleTap sets IN_PROGRESS, a drag past zoomSlop moves it to ZOOM,
   * and the release of the second tap sets it back to NONE.
   */
  private GestureState gestureState = GestureState.NONE;
  private MotionEvent firstTapEvent;
  private float lastX;
  private float lastY;
  private final float touchSlop;
  private final float zoomSlop;

  public VectorGestureListener(VectorGestureTarget view) {
    this.view = view;
    flags = new GestureFlags();
    // Both thresholds are 20 dip in pixels; touchSlop bounds the movement between two events,
    // zoomSlop the vertical travel from the first tap.
    touchSlop = Config.getInstance().dipToPixels(20);
    zoomSlop = Config.getInstance().dipToPixels(20);
  }

  /** @inheritDoc */
  @Override
  public boolean onDown(MotionEvent e) {
    // While a double-tap gesture is tracked, the second touch-down does not start a new touch on
    // the view.
    if(gestureState == GestureState.NONE) {
      view.beginTouch(e.getX(), e.getY());
    }
    return true;
  }

  /**
   * Handle touching.
   *
   * @param e The details for the event.
   */
  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return view.handleTap(e.getX(), e.getY());
  }

  /** @inheritDoc */
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // The target gets the scroll first; the camera moves only if it refuses and scrolling is
    // enabled.
    if (!view.consumeScroll(e2, distanceX, distanceY)) {
      if (flags.scrollEnabled) {
        view.getCamera().scrollBy(distanceX, distanceY);
        view.startDrag(distanceX, distanceY);

        view.requestRedraw();
      }
    }
    return true;
  }

  /** @inheritDoc */
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    if (flags.scrollEnabled) {
      // A fling is first offered as a tap at its end point; if the target handles that tap, no
      // fling happens.
      if (!onSingleTapUp(e2)) {
        view.getCamera().fling(velocityX, velocityY);
        view.requestRedraw();
      }
    }
    return true;
  }

  /**
   * Handle double tapping. Unless the view consumes the double tap, the event
   * is remembered so that the following events can zoom the map.
   */
  @Override
  public boolean onDoubleTap(MotionEvent e) {
    gestureState = GestureState.IN_PROGRESS;
    view.requestRedraw();
    if (view.handleDoubleTap(e.getX(), e.getY())) {
      return true;
    }
    // Kept as the anchor for the zoom slop test and as the focus point of the drag zoom.
    firstTapEvent = e;
    lastX = e.getX();
    lastY = e.getY();
    return false;
  }

  /**
   * Handles the events following a double tap: releasing zooms in one level,
   * dragging up or down zooms continuously.
   */
  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    boolean handled = false;
    // A release with no drag zoom started zooms in by 1.0, at the view centre when zoomToCenter is
    // set, otherwise at the release point; any other release just ends the gesture.
    if (e.getAction() == MotionEvent.ACTION_UP) {
      if (firstTapEvent != null && flags.zoomEnabled
          && gestureState == GestureState.IN_PROGRESS) {
        float x;
        float y;
        if (flags.zoomToCenter) {
          x = view.getWidth() / 2.0f;
          y = view.getHeight() / 2.0f;
        } else {
          x = e.getX();
          y = e.getY();
        }
        float newZoom = flags.zoomToCenter
            ? view.getCamera().zoomBy(1.0f, 330)
            : view.getCamera().zoomByAt(1.0f, x, y, 330);
        view.zoomAt(newZoom, x, y);
        firstTapEvent = null;
        gestureState = GestureState.NONE;
        return true;
      }
      firstTapEvent = null;
      gestureState = GestureState.NONE;
    }
    if (firstTapEvent != null && e.getAction() == MotionEvent.ACTION_MOVE) {
      float dy = e.getY() - lastY;
      float dx = e.getX() - lastX;
      // Drag zoom starts only once total vertical travel from the first tap exceeds zoomSlop, with
      // each step under touchSlop; until then moves are swallowed.
      if (gestureState == GestureState.IN_PROGRESS
          && Math.abs(dy) < touchSlop && Math.abs(dx) < touchSlop) {
        Math.round(Math.abs(firstTapEvent.getX() - e.getX()));
        if (!(Math.round(Math.abs(firstTapEvent.getY() - e.getY())) > zoomSlop)) {
          return true;
        }
        gestureState = GestureState.ZOOM;
        recordAction("d");
      }
      if (gestureState == GestureState.ZOOM) {
        // Dragging up zooms in, and a drag over the full view height is 6 levels: height 1000 px
        // and dy -250 give delta 1.5.
        float delta = dy / -view.getHeight() * 6.0f;
        float newZoom = view.getCamera().zoomBy(delta, 0);
        view.zoomAt(newZoom, firstTapEvent.getX(), firstTapEvent.getY());
      } else if (gestureState == GestureState.ROTATE) {
        float centerX = view.getWidth() * 0.5f;
        float centerY = view.getHeight() * 0.5f;
        float startAngle = gesture.AngleUtil.angle(centerX, centerY, lastX, lastY);
        float endAngle = gesture.AngleUtil.angle(centerX, centerY, e.getX(), e.getY());
        view.getCamera().rotateAt(centerX, centerY,
            (float) ((endAngle - startAngle) * 180.0f / Math.PI));
      }
      // Updated after every move, so zoom and rotate work on per-event deltas.
      lastX = e.getX();
      lastY = e.getY();
      handled = true;
    }
    return handled;
  }

  /**
   * Handle single tapping. This code only gets called after we are sure that
   * this is a single tap.
   */
  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (flags.tapConfirmEnabled) {
      view.requestRedraw();
      view.selectAt(e.getX(), e.getY());
    }
    return true;
  }

  /**
   * Handle long pressing.
   */
  @Override
  public void onLongPress(MotionEvent e) {
    // A long press is ignored while a double-tap gesture is tracked.
    if (firstTapEvent == null && flags.longPressEnabled) {
      view.onLongPressAt(e.getX(), e.getY());
    }
  }

  /** @inheritDoc */
  @Override
  public boolean onPitch(gesture.PitchEvent event) {
    if (flags.pitchEnabled) {
      view.getCamera().tiltBy(event.getDelta(), 0);
      return true;
    }
    return false;
  }

  /** @inheritDoc */
  @Override
  public boolean onScale(gesture.ScaleEvent event) {
    if (flags.zoomEnabled) {
      if (event.isZoomOutRequest()) {
        // Zoom out one level around the center of the view.
        float deltaZoom = view.getCamera().zoomBy(-1, 330);
        view.zoomAt(deltaZoom, view.getWidth() / 2f, view.getHeight() / 2f);
      } else {
        // Base-2 logarithm of the scale factor: 2.0 gives +1 level, 0.5 gives -1.
        float delta = (float) (Math.log(event.getScaleFactor()) / LN_2);
        float x = event.getFocusX();
        float y = event.getFocusY();
        float newZoom = view.getCamera().pinchZoomAt(isWithinSnapRange(event) ? 0f : delta, x, y);
        view.zoomAt(newZoom, x, y);
      }
    }
    // Returns true even with zoom disabled, unlike onPitch and onRotate, which return false.
    return true;
  }

  /** Checks if a ScaleEvent falls within the snap scale threshold. */
  private static boolean isWithinSnapRange(gesture.ScaleEvent event) {
    // Only continuous events snap; a discrete event applies even a tiny factor.
    return event.isContinuous() && event.getScaleFactor() > SNAP_SCALE_LOW
        && event.getScaleFactor() < SNAP_SCALE_HIGH;
  }

  /** @inheritDoc */
  @Override
  public boolean onRotate(gesture.RotateEvent event) {
    if (flags.rotateEnabled) {
      event.setViewSize(view.getWidth(), view.getHeight());
      // Radians to degrees.
      float rotation = event.getAngle() * 57.295776f;
      float x = event.getFocusX();
      float y = event.getFocusY();
      view.getCamera().rotateAt(x, y, rotation);
      return true;
    }
    return false;
  }

  protected void recordAction(String actionCode) {
    eventlog.Logger.log(99, actionCode);
  }

  /** Sets scrolling event generation enabled/disabled. */
  public void setScrollEnabled(boolean enabled) {
    flags.scrollEnabled = enabled;
  }

  /** Sets zoom event generation enabled/disabled. */
  public void setZoomEnabled(boolean enabled) {
    flags.zoomEnabled = enabled;
  }

  public void setZoomToCenter(boolean zoomToCenter) {
    flags.zoomToCenter = zoomToCenter;
  }

  /** Sets pitch event generation enabled/disabled. */
  public void setPitchEnabled(boolean enabled) {
    flags.pitchEnabled = enabled;
  }

  /** Sets rotate event generation enabled/disabled. */
  public void setRotateEnabled(boolean enabled) {
    flags.rotateEnabled = enabled;
  }

  public void setLongPressEnabled(boolean long_press_enabled) {
    flags.longPressEnabled = long_press_enabled;
  }

  public void setTapConfirmEnabled(boolean enabled) {
    flags.tapConfirmEnabled = enabled;
  }

  /** Save a copy of the current gesture enabled flags */
  public void saveGestureFlags() {
    // A copy, so setters called after saving do not alter the saved set.
    savedFlags = new GestureFlags(flags);
  }

  /** Restore the saved gesture enabled flags */
  public void restoreGestureFlags() {
    if(savedFlags != null) {
      // A copy becomes current, so later setters do not change what a further restore brings
      // back.
      flags = new GestureFlags(savedFlags);
    }
  }
}
