// Stands in for the renderer's camera (with real math): the camera state a frame is drawn with,
// which the label layers ask for its zoom.
package camera;

public class MapState extends Viewport {
  public MapState(CameraPosition position, int width, int height, float density) {
    super(position, width, height, density);
  }
}
