// Stands in for the renderer's camera (with real math): the projection of the map view at one
// moment, which the map view hands out (getProjection) for turning places into screen points.
package geo;

import camera.CameraPosition;
import camera.Viewport;

public class MapBounds extends Viewport {
  public MapBounds(CameraPosition position, int width, int height, float density) {
    super(position, width, height, density);
  }
}
