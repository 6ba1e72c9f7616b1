// Stands in for the renderer's camera (with real math): a camera position seen through a view of
// a given size, as the navigation camera animations are stepped with.
package camera;

import mapdata.VisibleBounds;

public class Camera extends Viewport {
  public Camera(CameraPosition position, int width, int height, float density) {
    super(position, width, height, density);
  }

  /** The camera of a projection, for drawing code that takes a camera. */
  public Camera(Viewport view) {
    super(view.position, view.width, view.height, view.scale);
  }

  public CameraPosition getPosition() {
    return position;
  }

  /** The part of the world the view shows. */
  public VisibleBounds getViewBounds() {
    return getVisibleBounds();
  }
}
