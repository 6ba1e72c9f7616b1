package com.google.android.maps.dalrorio.app;

import table.AlternatesTable;

/**
 * The tilted 3D camera policy of driving: zoom and tilt tiers by speed and the next maneuver, as
 * the adaptive policy chooses them.
 */
public class TiltedZoomPolicy extends AdaptiveZoomPolicy {
  public TiltedZoomPolicy(ZoomTilt cruiseZoomTilt, ZoomTilt closeZoomTilt,
      ZoomTilt farZoomTilt, ZoomTilt stationaryZoomTilt, AlternatesTable roads) {
    super(cruiseZoomTilt, closeZoomTilt, farZoomTilt, stationaryZoomTilt, roads);
  }
}
