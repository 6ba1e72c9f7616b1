package com.google.android.maps.dalrorio.vector;

/**
 * Listener for single and long taps within a VectorMapView.
 */
public interface VectorTapListener {

  /**
   * Reports a tap.
   *
   * @param mapView the map view sending the event
   * @param point the tapped location
   */
  public boolean onTap(VectorMapView mapView, geo.GeoPoint point);

  /**
   * Reports a long-tap.
   *
   * @param mapView the map view sending the event
   * @param point the tapped location
   */
  public boolean onLongTap(VectorMapView mapView, geo.GeoPoint point);
}
