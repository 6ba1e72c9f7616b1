package com.google.googlenav.offers;

import geo.LatLng;

import scheduler.PeriodicTask;
import tasks.TaskRunner;

/**
 * Basic timer task subclass for checking the existence of local by-the-moment
 * offers at regular intervals.
 */
class OfferCheckTask extends PeriodicTask {
  final OfferManager manager;

  OfferCheckTask(OfferManager manager, TaskRunner runner) {
    super(runner);
    this.manager = manager;
  }

  @Override
  protected void execute() {
    LatLng loc = manager.uiStateManager.getCurrentLocation();
    // Requests at the current location with no distance check, unlike the refresh task.
    if (manager.canShowOffer()) {
      manager.requestOffersAt(loc, "br");
    }
  }
}
