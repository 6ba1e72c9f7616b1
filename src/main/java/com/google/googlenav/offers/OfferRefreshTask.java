package com.google.googlenav.offers;

import geo.LatLng;

import scheduler.PeriodicTask;
import tasks.TaskRunner;

import state.LocalState;

/**
 * Task used to check if the current offer still needs to refresh.
 */
class OfferRefreshTask extends PeriodicTask {
  final OfferManager manager;

  OfferRefreshTask(OfferManager manager, TaskRunner runner) {
    super(runner);
    this.manager = manager;
  }

  @Override
  protected void execute() {
    LatLng loc = manager.uiStateManager.getCurrentLocation();

    if (manager.lastLocation == null) {
      // Seeding on the first run means the first pass measures movement instead of requesting at
      // once.
      manager.lastLocation = loc;
    }

    // Drop the pending offer once the location has moved far enough.
    synchronized (manager.lock) {
      if (manager.pendingOffer != null) {
        // Compared as squared distance against refreshWindow. When the offer is dropped, the
        // content hint is reset to 0.
        if (loc.distanceSquaredTo(manager.pendingOffer.getLocation()) > manager.refreshWindow){
          manager.pendingOffer = null;
          LocalState.offerContentHint.set(0);
        }
      }
    }
    if (manager.hasMovedFarEnough(loc)) {
      manager.requestOffersAt(loc, "bm");
      // After a move-triggered request, the check task restarts using the initial delay as both
      // first delay and period.
      int defaultIntialCheckTimerDelay =
          com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getInitialCheckDelay();
      manager.restartCheckTimer(defaultIntialCheckTimerDelay);
    }
  }
}
