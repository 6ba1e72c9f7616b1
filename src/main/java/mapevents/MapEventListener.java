package mapevents;

import android.view.GestureDetector;

/**
 * A map view's listener: the gestures on the view, and the taps the map engine finds on a route,
 * on the map or on an overlay (true when taken).
 */
public interface MapEventListener
    extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
  boolean onRouteTap(RouteTapEvent routeTapEvent);

  boolean onMapTap(MapTapEvent mapTapEvent);

  boolean onOverlayTap(OverlayTapEvent overlayTapEvent);
}
