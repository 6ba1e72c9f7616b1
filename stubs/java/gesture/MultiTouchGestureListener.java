// Stand-in for the map renderer: gesture callbacks of the map's touch detector, one-finger
// gestures as the platform detector reports them plus pinch, two-finger rotate and tilt.
package gesture;

import android.view.GestureDetector;

public interface MultiTouchGestureListener
    extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
  boolean onScale(ScaleEvent event);

  boolean onRotate(RotateEvent event);

  boolean onPitch(PitchEvent event);
}
