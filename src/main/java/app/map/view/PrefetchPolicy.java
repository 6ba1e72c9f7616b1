/*
 * Answers the vector map controller's policy query with whether the shared location provider is
 * currently enabled.
 */
package app.map.view;

import app.location.LocationProvider;

import com.google.android.maps.dalrorio.vector.bD_2;

/**
 * MapController policy implementation for prefetch mode.
 */
class PrefetchPolicy implements bD_2 {
  final PrefetchMapView outer;

  PrefetchPolicy(PrefetchMapView prefetchMapView) {
    outer = prefetchMapView;
  }


  /**
   * The provider is looked up on each call, so the answer follows later changes to its enabled
   * state.
   */
  @Override
  public boolean a() {
    LocationProvider locationProvider = LocationProvider.getInstance();
    return locationProvider.isEnabled();
  }
}
