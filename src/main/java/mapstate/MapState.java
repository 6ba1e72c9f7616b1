package mapstate;

import java.util.ArrayList;
import java.util.List;

/** The app's view of the map camera: passes the map view's camera changes to its listeners. */
public class MapState {
  private final List listeners = new ArrayList();
  private volatile renderer.VectorRenderer renderer;
  private volatile boolean active = true;

  /** While inactive (another mode drives the map), camera changes are not passed on. */
  public void setActive(boolean active) {
    this.active = active;
  }

  // placepage
  /** Whether the map is in map mode: the app's camera drives it (active). */
  public boolean isMapMode() {
    return active;
  }

  /** Back to map mode. */
  public void reset() {
    setActive(true);
  }

  /** The renderer the map is drawn through (the map engine's). */
  public void setRenderer(renderer.VectorRenderer renderer) {
    this.renderer = renderer;
  }

  public renderer.VectorRenderer getRenderer() {
    return renderer;
  }

  /** Whether a refresh of the screen must also redraw the map: once a renderer draws it. */
  public boolean needsRefresh() {
    return renderer != null;
  }

  public synchronized void addListener(MapStateListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public synchronized void removeListener(MapStateListener listener) {
    listeners.remove(listener);
  }

  private synchronized MapStateListener[] snapshot() {
    return (MapStateListener[]) listeners.toArray(new MapStateListener[listeners.size()]);
  }

  public void onCameraChanged(boolean isIdle, boolean positionChanged, boolean zoomChanged,
      int animationDurationMs, int cause) {
    if (!active) {
      return;
    }
    MapStateListener[] current = snapshot();
    for (int i = 0; i < current.length; i++) {
      current[i].onCameraChanged(isIdle, positionChanged, zoomChanged, animationDurationMs, cause);
    }
  }

  public void onMapIdle() {
    if (!active) {
      return;
    }
    MapStateListener[] current = snapshot();
    for (int i = 0; i < current.length; i++) {
      current[i].onMapIdle();
    }
  }
}
