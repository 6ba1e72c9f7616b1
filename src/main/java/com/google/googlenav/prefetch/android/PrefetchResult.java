package com.google.googlenav.prefetch.android;

import geo.LatLng;

/** The rectangle of an offline area's request, as the offline overlay outlines it. */
public interface PrefetchResult {
  LatLng getCenter();

  /** The south-west corner. */
  LatLng getMinCorner();

  /** The north-east corner. */
  LatLng getMaxCorner();
}
