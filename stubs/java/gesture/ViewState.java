// Stand-in for the map renderer: the map's touch detector. One-finger gestures come from the
// platform GestureDetector, pinches from ScaleGestureDetector; two-finger rotation, two-finger
// vertical drags (tilt) and two-finger taps (zoom out) are read from the pointer positions.
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class ViewState {
  private static final long TWO_FINGER_TAP_MS = 300;
  private static final float TILT_DEGREES_PER_PIXEL = 0.25f;

  private MultiTouchGestureListener listener;
  private GestureDetector detector;
  private ScaleGestureDetector scaleDetector;
  private boolean twoFingers;
  private boolean moved;
  private long twoFingerStart;
  private float lastAngle;
  private float lastY0;
  private float lastY1;

  public void init(Context context, MultiTouchGestureListener gestureListener) {
    listener = gestureListener;
    detector = new GestureDetector(context, gestureListener);
    detector.setOnDoubleTapListener(gestureListener);
    scaleDetector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override
          public boolean onScale(ScaleGestureDetector d) {
            moved = true;
            return listener.onScale(
                new ScaleEvent(d.getScaleFactor(), d.getFocusX(), d.getFocusY(), true, false));
          }
        });
  }

  public void setLongpressEnabled(boolean enabled) {
    detector.setIsLongpressEnabled(enabled);
  }

  public boolean onTouch(MotionEvent e) {
    scaleDetector.onTouchEvent(e);
    int action = e.getActionMasked();
    if (action == MotionEvent.ACTION_POINTER_DOWN && e.getPointerCount() == 2) {
      twoFingers = true;
      moved = false;
      twoFingerStart = e.getEventTime();
      remember(e);
    } else if (action == MotionEvent.ACTION_MOVE && twoFingers && e.getPointerCount() >= 2) {
      twoFingerMove(e);
    } else if (action == MotionEvent.ACTION_POINTER_UP && twoFingers) {
      twoFingers = false;
      if (!moved && e.getEventTime() - twoFingerStart < TWO_FINGER_TAP_MS) {
        float fx = (e.getX(0) + e.getX(1)) / 2;
        float fy = (e.getY(0) + e.getY(1)) / 2;
        listener.onScale(new ScaleEvent(1f, fx, fy, false, true));
      }
    }
    return detector.onTouchEvent(e) || twoFingers;
  }

  private void remember(MotionEvent e) {
    lastAngle = AngleUtil.angle(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
    lastY0 = e.getY(0);
    lastY1 = e.getY(1);
  }

  private void twoFingerMove(MotionEvent e) {
    float angle = AngleUtil.angle(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
    float turn = angle - lastAngle;
    if (turn > Math.PI) {
      turn -= 2 * Math.PI;
    } else if (turn < -Math.PI) {
      turn += 2 * Math.PI;
    }
    float dy0 = e.getY(0) - lastY0;
    float dy1 = e.getY(1) - lastY1;
    float fx = (e.getX(0) + e.getX(1)) / 2;
    float fy = (e.getY(0) + e.getY(1)) / 2;
    if (Math.abs(turn) > 0.01f) {
      moved = true;
      listener.onRotate(new RotateEvent(turn, fx, fy));
    } else if (dy0 * dy1 > 0 && Math.abs(dy0 - dy1) < Math.abs(dy0 + dy1) / 4) {
      moved = true;
      listener.onPitch(new PitchEvent(-(dy0 + dy1) / 2 * TILT_DEGREES_PER_PIXEL));
    }
    remember(e);
  }
}
