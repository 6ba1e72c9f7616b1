package com.google.android.maps.driveabout.app;

import android.content.Context;

import directions.NavigationStatus;

/**
 * Judges the navigation's progress from each status: off the route (the fix does not lie on the
 * route driven) and arrival (on the route, past its last step).
 */
public class RouteMonitor {
  private final Context context;

  public RouteMonitor(Context context) {
    this.context = context;
  }

  public boolean isOffRoute(NavigationStatus status) {
    return !status.isOnRoute();
  }

  public boolean hasArrived(NavigationStatus status) {
    return status.isOnRoute() && status.getNextStep() == null;
  }
}
