/*
 * Posted to the UI thread by IntersectionExplorer.onNavigationChanged, and moves the map to the
 * new node's position at the explorer's default zoom level.
 */
package com.google.googlenav.intersectionexplorer;

import geo.LatLng;

class ShowPlaceTask implements Runnable {
  final IntersectionExplorer explorer;
  final LatLng latLng;


  ShowPlaceTask(IntersectionExplorer explorer, LatLng latLng) {
    this.explorer = explorer;
    this.latLng = latLng;
  }

  public void run() {
    explorer.controller.moveTo(latLng, IntersectionExplorer.defaultRadius);
  }
}
