package com.google.googlenav.mylocationnotifier;

import java.util.List;

/** The places found around the user's location, the label of the anchor they were found for. */
public class PlaceResults {
  private final List places;
  private final MyLocationNotifierManager manager;
  private final String anchorLabel;
  private final boolean checksAccuracy;

  public PlaceResults(List places, MyLocationNotifierManager manager, String anchorLabel,
      boolean checksAccuracy) {
    this.places = places;
    this.manager = manager;
    this.anchorLabel = anchorLabel;
    this.checksAccuracy = checksAccuracy;
  }

  /** Whether a panel showing these results also checks the accuracy of the current fix. */
  public boolean checksAccuracy() {
    return checksAccuracy;
  }

  public List getPlaces() {
    return places;
  }
}
