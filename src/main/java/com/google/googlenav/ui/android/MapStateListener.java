package com.google.googlenav.ui.android;

import hittest.CameraListener;

/**
 * Passes the vector map's camera changes on to the app's map state, whose listeners (the floor
 * picker, for one) follow the camera.
 */
class MapStateListener implements CameraListener {
  private final AndroidVectorView owner;

  MapStateListener(AndroidVectorView owner) {
    this.owner = owner;
  }

  @Override
  public void onCameraChanged(boolean isIdle, boolean positionChanged, boolean zoomChanged,
      int animationDurationMs, int cause) {
    owner.mapView.getUiController().getMapState().onCameraChanged(isIdle, positionChanged,
        zoomChanged, animationDurationMs, cause);
  }

  @Override
  public void onMapIdle() {
    owner.mapView.getUiController().getMapState().onMapIdle();
  }
}
