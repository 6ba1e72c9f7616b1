package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.CompassControl;

/**
 * Turns the map north up and flat again when the user taps the compass.
 */
class CompassListener implements CompassControl.Listener {
  private final AndroidVectorView owner;

  CompassListener(AndroidVectorView owner) {
    this.owner = owner;
  }

  @Override
  public void onCompassTap() {
    owner.mapController.recenter();
    owner.mapView2.requestRender();
  }
}
