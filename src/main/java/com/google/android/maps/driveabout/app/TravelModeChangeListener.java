package com.google.android.maps.driveabout.app;

import com.google.android.maps.driveabout.widgets.TravelModeSelector;

/** The travel mode chosen on the destination screen is the one navigation starts with. */
class TravelModeChangeListener implements TravelModeSelector.OnTravelModeChangedListener {
  final DestinationViewHelper owner;

  TravelModeChangeListener(DestinationViewHelper owner) {
    this.owner = owner;
  }

  @Override
  public void onTravelModeChanged(int travelMode) {
    owner.activity.travelMode = travelMode;
  }
}
