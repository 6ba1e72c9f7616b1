package com.google.googlenav.ui;

import app.map.view.MapController;
import geo.LatLng;
import position.LocationSource;

/**
 * The my-location control of the map. Showing it brings the device's position into view: the map
 * is centred on the last fix the location engine has, if it has one.
 */
public class LocationControls {
  private final MapController mapController;
  private final LocationSource lastKnownLocation;
  private boolean visible;

  public LocationControls(MapController mapController, LocationSource lastKnownLocation) {
    this.mapController = mapController;
    this.lastKnownLocation = lastKnownLocation;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    if (visible) {
      android.location.Location fix = lastKnownLocation.getLocation();
      if (fix != null) {
        mapController.setCenter(new LatLng(fix.getLatitude(), fix.getLongitude()));
      }
    }
  }

  public boolean isVisible() {
    return visible;
  }
}
