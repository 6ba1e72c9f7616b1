package com.google.android.location.geo;

import android.location.Location;

/** Distances on the earth. */
public final class GeoMath {
  private GeoMath() {}

  /** The distance in metres between two points given in degrees. */
  public static float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
    float[] results = new float[1];
    Location.distanceBetween(lat1, lng1, lat2, lng2, results);
    return results[0];
  }
}
