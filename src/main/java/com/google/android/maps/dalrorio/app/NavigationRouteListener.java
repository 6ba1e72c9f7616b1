/*
 * Route listener that passes each update's layer option to the navigation service's layer manager
 * and ignores start and stop events.
 */
package com.google.android.maps.dalrorio.app;

import directions.LayerOption;

class NavigationRouteListener implements RouteListener {
  final NavigationActivity activity;

  NavigationRouteListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRouteUpdate(LayerOption layerOption) {
    activity.navigationService.getLayerManager().update(layerOption);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }
}
