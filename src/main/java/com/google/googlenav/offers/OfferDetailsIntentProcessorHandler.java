/*
 * Adapts a details dialog to the delegate intent processor. It returns the intent it was built
 * with, treats resetForInvocation as a no-op, and forwards business details requests, with their
 * tab and cache flag, to the dialog.
 */
package com.google.googlenav.offers;

import android.content.Intent;

import com.google.googlenav.android.DelegateIntentProcessorHandler;
import com.google.googlenav.android.MapsHost;
import com.google.googlenav.ui.view.dialog.DetailsDialog;

/**
 * Intent processor handler for offer details dialogs that is backed by an
 * underlying {@link DetailsDialog}.
 */
public class OfferDetailsIntentProcessorHandler extends
    DelegateIntentProcessorHandler {
    
  private DetailsDialog dialog;
  private Intent intent;

  /**
   * The dialog and intent are fixed for the handler's lifetime, so every getIntent call returns
   * the same intent.
   */
  public OfferDetailsIntentProcessorHandler(DetailsDialog dialog, MapsHost host, Intent intent) {
    super(host);
    this.dialog = dialog;
    this.intent = intent;
  }

  @Override
  public Intent getIntent() {
    return intent;
  }

  @Override
  public void resetForInvocation() {
    // No-op.
  }

  @Override
  public void startBusinessDetailsLayer(
      String currentPlacePageTab, boolean isCached) {
    dialog.showBusinessDetails(currentPlacePageTab, isCached);
  }
}
