package com.google.android.maps.dalrorio.vector;

/**
 * An item shown by an overlay layer.
 */
public interface VectorOverlayItem {

  /** Returns the location of the item. */
  geo.GeoPoint getLocation();

  /** Returns the title of the overlay item. */
  String getTitle();

  /** Returns the description of the overlay item. */
  String getDescription();

  void invalidate();

  void refresh();

  boolean isVisible();

  geo.LocationContext getBounds();

  int getId();

  int getPriority();

  int hitTest(float centerX, float centerY, geo.GeoPoint hitPoint, camera.Viewport camera);

  boolean isSelectable(camera.Viewport camera);
}
