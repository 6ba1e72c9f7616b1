// Stands in for the renderer's camera (with real math): a camera target that the engine resolves
// against its projection before it moves there. CameraPosition and animation.CameraRequest are two.
package camera;

public interface CameraState {
  /** What to move to now: a CameraPosition, or a live request that stands for its own position. */
  CameraState resolve(CameraController camera);
}
