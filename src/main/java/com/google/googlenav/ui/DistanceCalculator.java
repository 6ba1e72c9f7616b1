package com.google.googlenav.ui;

import geo.LatLng;

import java.util.Locale;

/**
 * Distances between positions on the earth, and distances and elevations as text with their unit
 * symbol: units 1 are imperial (feet and miles), any other value metric (metres and kilometres).
 */
public final class DistanceCalculator {
  /** The earth's mean radius, in metres. */
  private static final double EARTH_RADIUS = 6371009.0;
  private static final double FEET_PER_METER = 3.28084;
  private static final double METERS_PER_MILE = 1609.344;

  private DistanceCalculator() {}

  /** The great-circle distance between two positions, in whole metres. */
  public static int distanceBetween(LatLng from, LatLng to) {
    double lat1 = Math.toRadians(from.getLatitude() / 1e6);
    double lat2 = Math.toRadians(to.getLatitude() / 1e6);
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians((to.getLongitude() - from.getLongitude()) / 1e6);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a))));
  }

  /**
   * A distance in metres as text: metres (feet) below a kilometre (a thousand feet), else
   * kilometres (miles) with one decimal below ten.
   */
  public static String formatDistance(int meters, int units) {
    if (units == 1) {
      double feet = meters * FEET_PER_METER;
      if (feet < 1000) {
        return Math.round(feet) + " ft";
      }
      return decimal(meters / METERS_PER_MILE) + " mi";
    }
    if (meters < 1000) {
      return meters + " m";
    }
    return decimal(meters / 1000.0) + " km";
  }

  /** An elevation in metres as text, in metres or feet. */
  public static String formatElevation(int meters, int units) {
    if (units == 1) {
      return Math.round(meters * FEET_PER_METER) + " ft";
    }
    return meters + " m";
  }

  private static String decimal(double value) {
    return value < 10 ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value));
  }
}
