package app.location;

import geo.LatLng;

/**
 * Callback interface for notifying location updates.
 */
public interface LocationUpdateListener {
  /**
   * Called with a new point.
   *
   * @param location The new point
   * @param entry The entry passed with the update
   */
  public void onLocationUpdate(LatLng location, SegmentType entry);

  /**
   * Called with an index and an entry.
   *
   * @param index Offset into the list items.
   * @param entry The entry passed with the update
   */
  public void onItemUpdate(int index, SegmentType entry);
}
