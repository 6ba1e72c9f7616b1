// Stand-in for the map renderer: routes touches to the hit-testing overlay (a VectorOverlay, while
// one is on the map) and tells camera listeners about camera changes the renderer sees.
package hittest;

import camera.Viewport;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;
import com.google.android.maps.dalrorio.vector.VectorOverlay;
import geo.GeoPoint;

import java.util.concurrent.CopyOnWriteArrayList;

public class HitTester {
  private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
  private volatile ShowPlaceholderRunnable target;

  /** Called by the renderer for each overlay added to the map. */
  public void overlayAdded(ShowPlaceholderRunnable overlay) {
    if (overlay instanceof VectorOverlay) {
      target = overlay;
    }
  }

  public void overlayRemoved(ShowPlaceholderRunnable overlay) {
    if (target == overlay) {
      target = null;
    }
  }

  /** Whether a hit-testing overlay is on the map. */
  public boolean isActive() {
    return target != null;
  }

  public boolean hitTest(float x, float y, Viewport viewport) {
    ShowPlaceholderRunnable t = target;
    return t != null && t.hitTest(x, y, viewport);
  }

  public boolean handleTap(float x, float y, GeoPoint point, Viewport viewport) {
    ShowPlaceholderRunnable t = target;
    return t != null && t.handleTap(x, y, point, viewport);
  }

  public boolean handleTouch(float x, float y, GeoPoint point, Viewport viewport) {
    ShowPlaceholderRunnable t = target;
    return t != null && t.handleTouch(x, y, point, viewport);
  }

  public void addCameraListener(CameraListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeCameraListener(CameraListener listener) {
    listeners.remove(listener);
  }

  public void notifyCameraChanged(boolean isIdle, boolean positionChanged, boolean zoomChanged,
      int animationDurationMs, int cause) {
    for (Object l : listeners) {
      ((CameraListener) l).onCameraChanged(isIdle, positionChanged, zoomChanged,
          animationDurationMs, cause);
    }
  }

  public void notifyMapIdle() {
    for (Object l : listeners) {
      ((CameraListener) l).onMapIdle();
    }
  }
}
