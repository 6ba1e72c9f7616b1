package app.location;

import geo.LatLng;

/**
 * Manages location update listeners and notifies them of location updates.
 */
public interface LocationListeners {
  /**
   * Registers the given {@link LocationUpdateListener} to receive location updates.
   */
  void addListener(LocationUpdateListener listener);

  /**
   * Notifies registered listeners of an item update.
   */
  void notifyItemUpdate(int startIndex, LocationProvider locationProvider);

  /**
   * Notifies registered listeners of the new location update.
   */
  void notifyLocationUpdate(LatLng myLocation, LocationProvider locProvider);

  /**
   * Unregisters the given {@link LocationUpdateListener}.
   */
  void removeListener(LocationUpdateListener listener);
}
