package com.google.googlenav.ui;

import app.map.view.MapController;
import geo.LatLng;
import mapframework.SearchRequest;

/** The search's view of the map: the request the map shows, and where a search comes from. */
public class SearchState {
  private final MapController mapController;

  public SearchState(MapController mapController) {
    this.mapController = mapController;
  }

  /** The request for the map view shown now. */
  public SearchRequest getCurrentRequest() {
    return mapController.getCurrentRequest();
  }

  /** Searches come from this place from now on: the map moves there, at its zoom. */
  public void setSourceLocation(LatLng location) {
    mapController.animateTo(location, mapController.getZoom());
  }
}
