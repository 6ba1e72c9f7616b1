/*
 * Converts the location engine's last fix into an android.location.Location, returning null when
 * there is no engine instance, no fix yet, or a null last location.
 */
package com.google.googlenav.android;

import app.location.GmmLocation;
import app.location.SegmentType;
import app.location.LocationProvider;
import position.LocationSource;

/**
 * Provides the last known location of the location engine as an android location.
 *
 */
class LastKnownLocationProvider implements LocationSource {

  final MapContext activity;

  LastKnownLocationProvider(final MapContext activity) {
    this.activity = activity;
  }

  @Override
  public android.location.Location getLocation() {
    SegmentType locationManager = LocationProvider.getInstance();
    if (locationManager == null) {
      return null;
    }
    if (!locationManager.hasLocation()) {
      return null;
    }
    GmmLocation gmmLocation = locationManager.getLastLocation();
    if (gmmLocation == null) {
      return null;
    }
    // Only latitude and longitude are copied; accuracy, time and the other fields keep the
    // Location defaults.
    android.location.Location androidLocation = new android.location.Location("GmmLocationManagerImpl");
    androidLocation.setLatitude(gmmLocation.getLatitude());
    androidLocation.setLongitude(gmmLocation.getLongitude());
    return androidLocation;
  }

}
