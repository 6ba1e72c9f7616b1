// Stands in for the renderer's simplest camera animation: it moves the camera straight to its
// target.
package animation;

import camera.Camera;
import camera.CameraAnimation;
import camera.CameraPosition;

public class SimpleCameraAnimation implements CameraAnimation {
  protected CameraPosition target;

  public SimpleCameraAnimation(CameraPosition target) {
    this.target = target;
  }

  @Override
  public CameraAnimation update(Camera camera) {
    return this;
  }

  @Override
  public int getRedrawFlags() {
    return 0;
  }

  @Override
  public CameraPosition getTarget() {
    return target;
  }
}
