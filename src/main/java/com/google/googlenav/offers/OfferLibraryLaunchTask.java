/*
 * Reinitializes the offer details library for the account chosen by OfferLibraryManager, using a
 * freshly built library config. It is posted when the account changes after initialization.
 */
package com.google.googlenav.offers;

import android.content.Context;

import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.googlenav.ui.MapContext;

class OfferLibraryLaunchTask implements Runnable {
  final OfferLibraryManager manager;

  OfferLibraryLaunchTask(OfferLibraryManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    Context context = MapContext.getInstance().getContext();
    OfferDetailsFragment.initialize(context, OfferLibraryManager.buildLibraryConfig(),
        OfferLibraryManager.getOfferAccount(context));
  }
}
