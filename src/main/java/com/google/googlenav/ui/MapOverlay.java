package com.google.googlenav.ui;

import geo.LatLng;

/** A line drawn over the map: its points, colour (ARGB) and width in pixels. */
public interface MapOverlay {

  LatLng[] getPoints();

  int getColor();

  int getWidth();
}
