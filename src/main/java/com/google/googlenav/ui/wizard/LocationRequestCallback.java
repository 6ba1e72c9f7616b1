/*
 * Wraps a caller's location listener for one request. Either callback first clears the requester's
 * pending reference, then posts a runnable, so the original listener is invoked from the executor
 * rather than directly inside the provider's callback.
 */
package com.google.googlenav.ui.wizard;

import geo.LatLng;
import app.location.LocationProvider;
import app.location.LocationUpdateListener;
import app.location.SegmentType;

final class LocationRequestCallback implements LocationUpdateListener {
  final FriendLocationRequester requester;
  final LocationUpdateListener listener;

  public LocationRequestCallback(FriendLocationRequester requester,
      LocationUpdateListener listener) {
    this.requester = requester;
    this.listener = listener;
  }

  @Override
  public void onLocationUpdate(LatLng coords, SegmentType provider) {
    requester.pendingCallback = null;
    requester.executor.post(
        new LocationResultRunnable(this, coords, (LocationProvider) provider), false);
  }

  @Override
  public void onItemUpdate(int status, SegmentType source) {
    requester.pendingCallback = null;
    requester.executor.post(
        new LocationErrorRunnable(this, status, (LocationProvider) source), false);
  }
}
