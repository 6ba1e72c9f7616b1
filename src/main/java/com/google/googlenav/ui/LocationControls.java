package com.google.googlenav.ui;

import app.location.GmmLocation;
import app.location.LocationProvider;
import app.map.view.MapController;
import geo.LatLng;

/**
 * The my-location control of the map. Showing it brings the device's position into view: the map
 * is centred on the best fix the location provider has, if it has one.
 */
public class LocationControls {
  private final MapController mapController;
  private boolean visible;

  public LocationControls(MapController mapController) {
    this.mapController = mapController;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    if (visible) {
      LocationProvider provider = LocationProvider.getInstance();
      LatLng position = provider == null ? null : GmmLocation.getPointOf(provider.getBestLocation());
      if (position != null) {
        mapController.setCenter(position);
      }
    }
  }

  public boolean isVisible() {
    return visible;
  }
}
