package app.map.view;

import animation.CameraRequest;

import camera.CameraController;
import camera.CameraPosition;
import camera.CameraState;

/**
 * A camera target that animateTo can retarget until it is cancelled. Every method is synchronized
 * so retargeting and cancel never interleave.
 */
class PendingZoomRequest extends CameraRequest {
  private boolean cancelled;

  public PendingZoomRequest(CameraPosition position) {
    super(position);
  }

  @Override
  public synchronized void cancel() {
    cancelled = true;
  }

  /**
   * Moves the target to the point of the given position, keeping the rest
   * of the current position. Returns false once cancelled.
   */
  public synchronized boolean tryUpdate(CameraPosition target) {
    if (cancelled) {
      return false;
    }
    // Only the target point changes. Zoom, tilt, bearing and offset stay as first requested.
    position = new CameraPosition(
        target.getTarget(),
        position.getZoom(),
        position.getTilt(),
        position.getBearing(),
        position.getOffset()
    );
    return true;
  }

  @Override
  public synchronized CameraState resolve(CameraController cameraController) {
    // Once cancelled, this resolves to its stored position instead of itself.
    return cancelled ? super.position : this;
  }

  @Override
  public synchronized int getState() {
    // State is 1 while live and 0 after cancel.
    return cancelled ? 0 : 1;
  }
}
