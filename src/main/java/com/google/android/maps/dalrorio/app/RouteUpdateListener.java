package com.google.android.maps.dalrorio.app;

import directions.RoadGraph;

/** Told when the routes on offer (the alternates to choose from) change. */
public interface RouteUpdateListener {
  void onRoutesUpdated(RoadGraph[] alternates);
}
