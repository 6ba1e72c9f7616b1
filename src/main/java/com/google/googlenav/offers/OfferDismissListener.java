/*
 * When the offer bar's dismiss action completes, clears the stored offer content hint, shows the
 * pending offer or else requests new offers through the UI, and logs the dismissal.
 */
package com.google.googlenav.offers;

import eventlog.Logger;

import state.LocalState;
import state.OfferContentHint;

import com.google.googlenav.ui.view.ActionCallback;

/**
 * {@link ActionCallback} implementation for dismiss actions.
 */
class OfferDismissListener implements ActionCallback {
  final OfferManager manager;

  OfferDismissListener(OfferManager manager) {
    this.manager = manager;
  }

  @Override
  public void onComplete() {
    LocalState.offerContentHint.set(OfferContentHint.ID_NONE);
    manager.sendOfferRequest(false, "c");
    Logger.log(88, "och",
        Logger.joinParams(new String[] {"c"}));
  }
}
