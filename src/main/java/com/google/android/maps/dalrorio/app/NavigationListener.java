package com.google.android.maps.dalrorio.app;

import app.location.GmmLocation;

/**
 * Listener for location and status changes during navigation.
 */
public interface NavigationListener {

  /**
   * Receives each new location fix.
   */
  void onLocationChanged(GmmLocation location);
  /**
   * Status is a plain int; its values are set by the sender.
   */
  void onStatusChanged(int status);

}
