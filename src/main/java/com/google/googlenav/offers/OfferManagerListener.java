/*
 * Starts the offer refresh task when the map controller reports that a location is ready. Location
 * change notifications are ignored, so refreshing restarts only on readiness.
 */
package com.google.googlenav.offers;

import location.SpeedSource;

/**
 * Basic callback listener implementation for offers.
 */
class OfferManagerListener implements SpeedSource {
  final OfferManager manager;

  OfferManagerListener(OfferManager manager) {
    this.manager = manager;
  }

  @Override
  public void onLocationReady() {
    manager.startRefreshing();
  }

  @Override
  public void onLocationChanged(boolean isNetworkPoint, boolean searchReq, boolean isForMyLocation,
      int networkPointCount, int satelliteCount) {
    // Do Nothing.
  }
}
