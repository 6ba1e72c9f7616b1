package com.google.googlenav.ui;

import geo.LatLng;

/** The device's position as the map shows it; null while there is no fix. */
public interface MyLocationSource {
  LatLng getLatLng();
}
