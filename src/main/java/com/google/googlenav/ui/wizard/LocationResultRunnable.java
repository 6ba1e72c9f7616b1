/*
 * Carries a location fix and its provider onto the executor and hands them to the original
 * listener's onLocationUpdate. LocationRequestCallback has already cleared the requester's pending
 * reference by then.
 */
package com.google.googlenav.ui.wizard;

import geo.LatLng;
import app.location.LocationProvider;

class LocationResultRunnable implements Runnable {
  final LocationRequestCallback requestCallback;
  final LatLng coords;
  final LocationProvider provider;

  LocationResultRunnable(LocationRequestCallback requestCallback, LatLng coords,
      LocationProvider provider) {
    this.requestCallback = requestCallback;
    this.coords = coords;
    this.provider = provider;
  }

  @Override
  public void run() {
    requestCallback.listener.onLocationUpdate(coords, provider);
  }
}
