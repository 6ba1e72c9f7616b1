package com.google.googlenav.ui;

import com.google.googlenav.SearchMode;
import com.google.googlenav.SearchRequestBuilder;

/** Searches for a place by its text, as a results layer over the map. */
public class LocationSearch {
  private final UiController controller;

  public LocationSearch(UiController controller) {
    this.controller = controller;
  }

  /**
   * Runs a search; an "everywhere" mode searches beyond the map's view. A hint titles the results.
   * Spans of -1 leave the spans to the map view.
   */
  public void search(String query, String hint, String nearAddress, SearchMode mode,
      int latitudeSpan, int longitudeSpan, boolean earthQuery, boolean myLocation,
      boolean continuous) {
    SearchRequestBuilder builder = new SearchRequestBuilder()
        .setQuery(query)
        .setNearAddress(nearAddress)
        .setLayerType(2)
        .setLatitudeSpan(latitudeSpan)
        .setLongitudeSpan(longitudeSpan)
        .setViewportBiased(!mode.isEverywhere())
        .setEarthQuery(earthQuery)
        .setMyLocation(myLocation)
        .setContinuous(continuous);
    if (hint != null && hint.length() > 0) {
      builder.setTitle(hint);
    }
    controller.startSearch(builder.build());
  }
}
