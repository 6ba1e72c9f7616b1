/*
 * Immutable snapshot of one location fix: point, provider name, accuracy and location context. Its
 * constructor is package-private, so it is built only within this package.
 */
package com.google.googlenav.friend;

import geo.LatLng;
import geo.LocationContext;

public class LocationFix {
  public final LatLng latLng;
  public final String provider;
  public final int accuracy;
  public final LocationContext context;

  LocationFix(LatLng latLng, String provider, int accuracy, LocationContext context) {
    this.latLng = latLng;
    this.provider = provider;
    this.accuracy = accuracy;
    this.context = context;
  }
}
