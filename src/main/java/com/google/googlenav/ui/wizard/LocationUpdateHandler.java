package com.google.googlenav.ui.wizard;

import app.location.LocationUpdateListener;
import app.location.SegmentType;

import geo.LatLng;

/**
 * The fresh fix a check-in without a place waited for: the places near it are searched; without a
 * fix the retry prompt shows.
 */
class LocationUpdateHandler implements LocationUpdateListener {
  final FriendCheckInWizard wizard;

  LocationUpdateHandler(FriendCheckInWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onLocationUpdate(LatLng location, SegmentType entry) {
    if (wizard.wizardView != null) {
      wizard.checkIn(null);
    }
  }

  @Override
  public void onItemUpdate(int index, SegmentType entry) {
    if (wizard.wizardView != null) {
      wizard.wizardView.showRetry(189);
    }
  }
}
