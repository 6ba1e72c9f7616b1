package com.google.googlenav;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.UiController;

/** The offers of the main screen: opening their list, closing their layer, and whether they reach the server. */
public class OffersController {
  private final UiController screen;

  public OffersController(UiController screen) {
    this.screen = screen;
  }

  /** Opens the offers list for the country. */
  public void show(String countryCode) {
    MapsActivity activity = MapsActivity.getMapsActivity(screen.getActivity());
    if (activity != null) {
      activity.startOffersList();
    }
  }

  /** Closes the offers layer shown on the map. */
  public void close() {
    app.ui.controls.MapLayer offers = screen.getLayerManager().getOffersLayer();
    if (offers != null) {
      screen.getLayerManager().removeLayer(offers);
    }
  }

  /** Whether offers can reach the server: the screen has a data connection. */
  public boolean isConnected() {
    MapsActivity activity = MapsActivity.getMapsActivity(screen.getActivity());
    return activity != null && activity.hasDataConnection();
  }
}
