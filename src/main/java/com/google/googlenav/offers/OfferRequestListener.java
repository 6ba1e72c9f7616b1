/*
 * Handles results of offer requests submitted through the UI. Failed or offline requests show an
 * error on the home screen, or cache it as the state hint when the home screen is hidden. Finished
 * requests refresh the view only while the home screen is visible.
 */
package com.google.googlenav.offers;

import com.google.googlenav.OfferResultListener;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.Strings;

class OfferRequestListener implements OfferResultListener {
  final OfferManager manager;

  OfferRequestListener(OfferManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResult(QueryNormalizer queryNormalizer, boolean resultViewable) {
  }

  @Override
  public void onError(QueryNormalizer queryNormalizer) {
    if (queryNormalizer.isFailed()
        || queryNormalizer.isOffline()) {
      if (manager.appState.getUiState().isHomeScreenVisible()) {
        manager.appState.getUiState().getZeroStateView().showMessage(Strings.get(785));
      } else {
        // Cache in app state so it gets displayed when we do
        // get back.
        manager.appState.setCacheStateHint(Strings.get(785));
      }
      // Runs even when the message was only cached, so an unknown offer state still gets
      // initialized.
      manager.ensureOfferState();
      manager.appState.refreshView();
    }
  }

  @Override
  public void onFinished(QueryNormalizer queryNormalizer) {
    if (manager.appState.getUiState().isHomeScreenVisible()) {
      // Just update if the home screen is visible.
      manager.appState.getUiState().getZeroStateView().refresh();
      manager.appState.refreshView();
    }
  }
}
