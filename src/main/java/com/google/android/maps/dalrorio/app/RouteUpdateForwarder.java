package com.google.android.maps.dalrorio.app;

import directions.RoadGraph;

/**
 * Listener that forwards route updates to the activity.
 */
class RouteUpdateForwarder implements RouteUpdateListener {
  final DestinationActivity activity;

  RouteUpdateForwarder(DestinationActivity activity) {
    this.activity = activity;
  }

  /**
   * @see RouteUpdateListener#onRoutesUpdated(Route[])
   */
  @Override
  public void onRoutesUpdated(RoadGraph[] alternates) {
    // Passes the array through unchanged; the activity handles null or empty input.
    activity.onRoutesUpdated(alternates);
  }
}
