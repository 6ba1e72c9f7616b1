// Stand-in for the GL renderer's navigation camera: it takes where the position tracker wants
// the view (position, heading, accuracy) and keeps it for whoever draws or asks; no GL. The
// my-location layer (DisplayState) is such a camera.
package com.google.android.maps.dalrorio.vector;

import geo.ScreenInfo;

public class MapCamera extends ShowPlaceholderRunnable {
  private ScreenInfo screenInfo = new ScreenInfo();
  private int roadType;

  /** Points the camera at the tracked position. */
  public void apply(ScreenInfo screen) {
    screenInfo = screen;
  }

  public ScreenInfo getScreenInfo() {
    return screenInfo;
  }

  /** The road type of the last fix (2: not on a usable road). */
  public void setRoadType(int roadType) {
    this.roadType = roadType;
  }
}
