package viewstate;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touch state of the legacy map view: turns the view's motion events into gestures (down, tap,
 * double tap, long press, scroll, fling) for the listener bound by attach.
 */
public final class ViewState {
  private Context context;
  private GestureDetector.OnGestureListener listener;
  private GestureDetector detector;

  /** Binds the state to the view's context and gesture listener. */
  public void attach(Context context, GestureDetector.OnGestureListener listener) {
    this.context = context;
    this.listener = listener;
    initialize();
  }

  /** Starts afresh: any gesture half seen before is dropped. Does nothing before attach. */
  public void initialize() {
    if (listener == null) {
      return;
    }
    detector = new GestureDetector(context, listener);
    if (listener instanceof GestureDetector.OnDoubleTapListener) {
      detector.setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) listener);
    }
  }

  /** Feeds one motion event to the gesture detector; true when it was part of a gesture. */
  public boolean handleTouch(MotionEvent event) {
    return detector != null && detector.onTouchEvent(event);
  }
}
