package com.google.googlenav;

import geo.LatLngBounds;

/** What a layer was loaded for: its query and, when it covers an area, the area's bounds. */
public class LayerResult {
  private final String query;
  private final LatLngBounds bounds;

  public LayerResult(String query, LatLngBounds bounds) {
    this.query = query;
    this.bounds = bounds;
  }

  public String getQuery() {
    return query;
  }

  public boolean hasBounds() {
    return bounds != null;
  }

  public LatLngBounds getBounds() {
    return bounds;
  }
}
