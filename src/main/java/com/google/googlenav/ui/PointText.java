package com.google.googlenav.ui;

import geo.LatLng;
import places.PlaceRef;

/** The text a place shows as: its title, else its point as "lat,lng" in degrees. */
public final class PointText {
  private PointText() {
  }

  public static String toDisplayString(PlaceRef place) {
    if (place == null) {
      return "";
    }
    if (place.getTitle() != null) {
      return place.getTitle();
    }
    LatLng point = place.getPoint();
    return point == null ? "" : point.toString();
  }
}
