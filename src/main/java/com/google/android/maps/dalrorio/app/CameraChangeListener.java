package com.google.android.maps.dalrorio.app;

/**
 * A callback class for map view.
 */
public interface CameraChangeListener {
  /**
   * Zoom and camera angle arrive as old values; the other arguments are deltas.
   */
  void onCameraChanged(int deltaX, int deltaY, float oldZoom, int deltaClockAngle,
      int oldCameraAngle, int deltaXRotation, int deltaYRotation);
}
