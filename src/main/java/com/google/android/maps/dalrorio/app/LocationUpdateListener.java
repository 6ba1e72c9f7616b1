/*
 * Receives location fixes, keeps a copy on the destination activity, and forwards it to the active
 * panel.
 */
package com.google.android.maps.dalrorio.app;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import app.location.GmmLocationBuilder;

/**
 * Stores location updates in the destination activity and passes them on to
 * its panel.
 */
class LocationUpdateListener implements LocationListener {
  private final DestinationActivity activity;

  LocationUpdateListener(final DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLocationChanged(final Location location) {
    // A null stored location marks the first fix. It is checked before being overwritten, so
    // onFirstLocation runs only for that fix and before the panel is updated.
    final boolean setBaseUri = (activity.currentLocation != null);
    activity.currentLocation = new GmmLocationBuilder()
      .copyFrom(location).build();
    if (!setBaseUri) {
      activity.onFirstLocation();
    }
    activity.activePanel.updateLocation(activity.currentLocation);
  }

  /**
   * Provider and status changes are ignored.
   */
  @Override
  public void onProviderDisabled(final String provider) {
  }

  @Override
  public void onProviderEnabled(final String provider) {
  }

  @Override
  public void onStatusChanged(final String provider, final int status,
      final Bundle extras) {
  }
}
