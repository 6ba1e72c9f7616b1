package com.google.android.maps.dalrorio.vector;

/**
 * Gesture-related callbacks of a VectorMapView.
 */
public interface VectorGestureCallbacks {

  /** A touch up has occurred at the given point */
  public void onTouchUp(VectorMapView map, geo.GeoPoint touchPoint);

  /** A touch down has occurred at the given point */
  public void onTouchDown(VectorMapView map, geo.GeoPoint touchPoint);

  /** A scroll occurred. */
  public void onScroll(VectorMapView map, float dx, float dy);

  /** A scale has occurred. */
  public void onScaleAt(VectorMapView map, float delta, float x, float y);
}
