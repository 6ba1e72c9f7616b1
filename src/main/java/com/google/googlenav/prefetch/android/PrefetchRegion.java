package com.google.googlenav.prefetch.android;

import geo.LatLng;

/** The map region of an offline area: its center and its spans in microdegrees. */
public interface PrefetchRegion {
  /** The longitude span. */
  int getSpanX();

  /** The latitude span. */
  int getSpanY();

  LatLng getCenter();
}
