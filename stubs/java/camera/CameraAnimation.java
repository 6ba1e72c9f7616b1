// Stands in for the renderer's camera animations: each frame the renderer hands the animation the
// camera and takes the animation to run on (itself, or the next); the flags say whether to draw
// again.
package camera;

public interface CameraAnimation {
  CameraAnimation update(Camera camera);

  int getRedrawFlags();

  CameraPosition getTarget();
}
