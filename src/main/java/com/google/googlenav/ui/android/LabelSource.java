package com.google.googlenav.ui.android;

import geo.LatLng;

/** Fills the label of a selected map rectangle (its corners, zoom levels and zoom). */
public interface LabelSource {
  void updateLabel(LatLng from, LatLng to, int levels, float zoom, RouteCollection result);

  boolean hasLabel();

  /** Stops updating the label. */
  void cancel();
}
