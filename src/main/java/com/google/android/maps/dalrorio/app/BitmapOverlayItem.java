package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;

import geo.GeoPoint;
import geo.LatLng;
import marker.MapMarker;

/**
 * The same as {@link MapMarker}, but saves the hassle of constructing a GeoPoint.
 */
public class BitmapOverlayItem extends MapMarker {
  public BitmapOverlayItem(LatLng location,
                           Bitmap marker, int bitmapID,
                           int mask, String title, String text) {
    // location must be non-null. Its E6 values are integer microdegrees, so 37.5 degrees is
    // 37500000.
    super(GeoPoint.fromE6(location.getLatitudeE6(),
                        location.getLongitudeE6()), marker, null, bitmapID, mask, title, text, false);
  }
}
