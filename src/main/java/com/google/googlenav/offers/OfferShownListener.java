/*
 * Logs, under the same event code and tag the dismiss listener uses, the milliseconds since
 * showOfferDialog captured its start time. For example, a refresh 1.5 seconds later logs t=1500.
 */
package com.google.googlenav.offers;

import eventlog.Logger;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.view.RefreshCallback;

/**
 * {@link RefreshCallback} implementation that logs the time since the offer
 * was displayed.
 */
class OfferShownListener implements RefreshCallback {
  final OfferManager manager;
  /**
   * Taken before the offer bar is shown, so the logged time includes showing it.
   */
  final long startTime;

  OfferShownListener(OfferManager manager, long startTime) {
    this.manager = manager;
    this.startTime = startTime;
  }

  @Override
  public void onRefresh() {
    long timeDiff = Config.getInstance().getClock().currentTimeMillis() - startTime;
    Logger.log(88, "och",
        Logger.joinParams(new String[] {"t=" + timeDiff}));
  }
}
