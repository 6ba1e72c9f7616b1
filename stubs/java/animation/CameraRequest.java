// Stands in for the renderer's camera (with real math): a camera move that stays live while it
// runs, so that its owner can retarget it. The engine resolves it against its projection, moves to
// the position it stands for, and cancels it when the move is complete.
package animation;

import camera.CameraController;
import camera.CameraPosition;
import camera.CameraState;

public abstract class CameraRequest implements CameraState {
  protected CameraPosition position;

  protected CameraRequest(CameraPosition position) {
    this.position = position;
  }

  public CameraPosition getPosition() {
    return position;
  }

  @Override
  public CameraState resolve(CameraController camera) {
    return position;
  }

  /** 1 while the request is live, 0 once it has ended. */
  public abstract int getState();

  /** Ends the request. */
  public abstract void cancel();
}
