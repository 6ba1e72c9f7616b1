package com.google.android.maps.driveabout.app;

import directions.RoadGraph;

/** Told which route the user chose in the route selector (RouteSelectorView). */
public interface RouteSelectionListener {
  void onRouteSelected(RoadGraph route);
}
