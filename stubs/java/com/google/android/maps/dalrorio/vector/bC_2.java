// Stands in for the renderer's camera (with real math): told where the camera has come to rest,
// the target world point and the whole zoom.
package com.google.android.maps.dalrorio.vector;

import geo.GeoPoint;

public interface bC_2 {
  void a(GeoPoint point, int zoom);
}
