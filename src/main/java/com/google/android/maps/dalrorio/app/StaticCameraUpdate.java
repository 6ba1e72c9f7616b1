package com.google.android.maps.dalrorio.app;

import animation.SimpleCameraAnimation;
import camera.Camera;
import camera.CameraAnimation;
import camera.CameraPosition;

/**
 * An update which moves the camera to the tracked position.
 */
class StaticCameraUpdate extends SimpleCameraAnimation {
  private final PositionTracker routeState;

  public StaticCameraUpdate(
      CameraPosition newPos, PositionTracker routeState) {
    super(newPos);
    this.routeState = routeState;
  }

  /**
   * Follows the tracker's position on every update and keeps the rest of the target. getNavState
   * must not return null.
   */
  @Override
  public CameraAnimation update(Camera camera) {
    // Keep zoom, tilt, bearing and look-ahead of the target position.
    target = new CameraPosition(
        routeState.getNavState().getPosition(),
        target.getZoom(),
        target.getTilt(),
        target.getBearing(),
        target.getLookAhead());
    return this;
  }

  @Override
  public int getRedrawFlags() {
    // Returns 1 only while the tracker is active; otherwise 0.
    if (routeState.isActive()) {
      return 1;
    }
    return 0;
  }
}
