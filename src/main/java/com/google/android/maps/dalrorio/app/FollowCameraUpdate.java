package com.google.android.maps.dalrorio.app;

import animation.SimpleCameraAnimation;
import camera.Camera;
import camera.CameraAnimation;
import camera.CameraPosition;

/**
 * An update which moves the camera to the tracked position with a tilt of
 * 60 and the route's heading.
 */
class FollowCameraUpdate extends SimpleCameraAnimation {
  private final PositionTracker routeState;
  private final RouteSummaryData dd;

  public FollowCameraUpdate(
      CameraPosition newPos, PositionTracker routeState, RouteSummaryData dd) {
    super(newPos);
    this.routeState = routeState;
    this.dd = dd;
  }

  /**
   * Rebuilt on every update from the tracker's current position and dd's heading. Zoom and
   * look-ahead carry over, and tilt is always 60.
   */
  @Override
  public CameraAnimation update(Camera camera) {
    // Keep the zoom level and look-ahead of the target position.
    target = new CameraPosition(
        routeState.getNavState().getPosition(),
        target.getZoom(),
        60.0f,
        dd.getHeading(),
        target.getLookAhead());
    return this;
  }

  @Override
  public int getRedrawFlags() {
    // Always returns 1, whereas StaticCameraUpdate returns it only while the tracker is active.
    return 1;
  }
}
