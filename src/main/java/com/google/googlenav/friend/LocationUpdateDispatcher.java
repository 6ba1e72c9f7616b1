/*
 * Passes location and item updates on to each registered listener and keeps the latest fix.
 * onLocationUpdate forwards to the listeners first and then, if the update carries a fix, replaces
 * the stored LocationFix under a lock. getLastFix reads it without locking, relying on the
 * volatile field.
 */
package com.google.googlenav.friend;

import android.location.Location;

import app.location.GmmLocation;
import app.location.LocationUpdateListener;
import app.location.SegmentType;
import geo.LatLng;

import java.util.Vector;

public class LocationUpdateDispatcher implements LocationUpdateListener {
  /**
   * Guards writes of the last fix.
   */
  private final Object lock = new Object();
  /**
   * Volatile so that getLastFix sees the latest write without taking the lock; it stays null until
   * the first update that carries a fix.
   */
  private volatile LocationFix fix;

  private Vector/* <LocationListener2> */listeners = new Vector();

  @Override
  public void onLocationUpdate(LatLng location, SegmentType locationRequest) {
    // Forward the location change to each listener, and store the Fix ourselves.
    for (int i = 0, size = listeners.size(); i < size; i++) {
      LocationUpdateListener l = (LocationUpdateListener) listeners.elementAt(i);
      l.onLocationUpdate(location, locationRequest);
    }
    synchronized (lock) {
      GmmLocation gpsFix = locationRequest.getFix();
      // An update without a fix keeps the previously stored fix.
      if (gpsFix != null) {
        fix =
            new LocationFix(gpsFix.getPoint(), gpsFix.getProvider(), GmmLocation.getAccuracyOr((Location)gpsFix), gpsFix.getIndoor());
      }
    }
  }

  public LocationFix getLastFix() {
    return fix;
  }

  public static boolean isMovedBeyond(LatLng current, long minDistance, LatLng past) {
    // Returns false when either point is null, when minDistance is negative, or when minDistance
    // is exactly 99999.
    if (past == null) {
      return false;
    }
    if (current == null) {
      return false;
    }
    if (minDistance < 0 || minDistance == 99999) {
      return false;
    }
    // Distances below 50 are raised to 50. For example, 20 becomes 50, and the method returns true
    // only when distanceTo exceeds 2500.
    minDistance = Math.max(50, minDistance);
    // Square the distance to save a sqrt.
    return past.distanceTo(current) > minDistance * minDistance;
  }

  @Override
  public void onItemUpdate(int status, SegmentType locationRequest) {
    // Forward to each listener.
    for (int i = 0, size = listeners.size(); i < size; i++) {
      LocationUpdateListener l = (LocationUpdateListener) listeners.elementAt(i);
      l.onItemUpdate(status, locationRequest);
    }
  }

  public void addListener(LocationUpdateListener listener) {
    // Vector accepts duplicates, so a listener added twice is called twice, and each removeElement
    // removes only its first occurrence.
    listeners.addElement(listener);
  }

  public void removeListener(LocationUpdateListener listener) {
    listeners.removeElement(listener);
  }
}
