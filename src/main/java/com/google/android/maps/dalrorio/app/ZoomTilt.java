package com.google.android.maps.dalrorio.app;

/**
 * Simple wrapper for a zoom level and tilt angle, which are often paired
 * together. To actually build a camera, we also need position and bearing.
 */
public class ZoomTilt {
  /**
   * Both fields are final, so one instance can back many cameras.
   */
  public final float zoom;
  public final float tilt;

  public ZoomTilt(float zoomValue, float tiltValue) {
    zoom = zoomValue;
    tilt = tiltValue;
  }
}
