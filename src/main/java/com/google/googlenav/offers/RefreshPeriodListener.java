/*
 * Restarts the offer check timer with the new period once the stored refresh period preference
 * reports a change.
 */
package com.google.googlenav.offers;

import com.google.googlenav.friend.PeriodChangeListener;

class RefreshPeriodListener implements PeriodChangeListener {
  final OfferManager manager;

  RefreshPeriodListener(OfferManager manager) {
    this.manager = manager;
  }

  @Override
  public void onPeriodChanged(int newPeriod) {
    manager.restartCheckTimer(newPeriod);
  }
}
