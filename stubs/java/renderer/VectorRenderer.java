// Stand-in for the map renderer: the map engine's link to the vector map view. It remembers the
// camera when the activity pauses and can put the camera back there.
package renderer;

import camera.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.VectorMapView;

public class VectorRenderer {
  private VectorMapView map;
  private CameraPosition savedState;

  /** The map view drawn for the engine; null detaches it. */
  public synchronized void attachMap(VectorMapView map) {
    this.map = map;
  }

  /** The camera saved by the last onActivityPause, or null. */
  public synchronized CameraPosition getSavedState() {
    return savedState;
  }

  /** Moves the attached map's camera to a saved camera. */
  public synchronized void restoreState(CameraPosition state) {
    MapController camera = map == null ? null : map.getCamera();
    if (camera != null && state != null) {
      camera.moveTo(state, -1, -1);
      map.requestRender();
    }
  }

  /** Asks the attached map view for a new frame. */
  public synchronized void refresh() {
    if (map != null) {
      map.requestRender();
    }
  }

  public synchronized void onActivityPause() {
    MapController camera = map == null ? null : map.getCamera();
    if (camera != null) {
      savedState = camera.getCameraPosition();
    }
  }
}
