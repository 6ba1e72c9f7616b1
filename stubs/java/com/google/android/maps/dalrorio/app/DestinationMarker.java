// Stand-in for the map renderer: the destination pin the navigation map draws at the end of the
// route, with the destination's title and arrival text for its bubble.
package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;

import geo.GeoPoint;
import geo.LatLng;
import marker.MapMarker;

public class DestinationMarker extends MapMarker {
  public DestinationMarker(LatLng point, Bitmap bitmap, int anchorX, int anchorY, String title,
      String description) {
    super(GeoPoint.fromE6(point.getLatE6(), point.getLngE6()), bitmap, null, anchorX, anchorY,
        title, description, true);
  }
}
