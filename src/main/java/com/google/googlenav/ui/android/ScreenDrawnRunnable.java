/*
 * Runnable posted by BaseAndroidView that tells the map's MapsActivity the screen has been drawn,
 * logging instead when no activity is available.
 */
package com.google.googlenav.ui.android;

import com.google.android.maps.MapsActivity;
import eventlog.Logger;

class ScreenDrawnRunnable implements Runnable {
  final BaseAndroidView view;

  ScreenDrawnRunnable(BaseAndroidView view) {
    this.view = view;
  }

  @Override
  public void run() {
    MapsActivity activity = view.mapView.getMapsActivity();
    if (activity != null) {
      activity.screenDrawn();
    } else {
      Logger.log("AndroidView", "View Activity should be the MapsActivity, but was null");
    }
  }

}
