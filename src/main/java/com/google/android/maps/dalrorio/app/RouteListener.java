package com.google.android.maps.dalrorio.app;

import directions.LayerOption;

/** Told of a route option picked in another activity: start, the option, stop. */
interface RouteListener {
  void onRouteUpdate(LayerOption layerOption);

  void onStart();

  void onStop();
}
