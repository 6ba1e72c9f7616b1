/*
 * Takes map points with a zoom from the vector controller, converts each to a LatLng and requests
 * a location report for it on the shared task runner. When the view has an enabled stats
 * collector, it also logs the zoom.
 */
package app.map.view;

import geo.LatLng;

import eventlog.Logger;

import com.google.android.maps.dalrorio.vector.bC_2;
import com.google.googlenav.TaskExecutor;

import app.location.GlsLocationReport;

import geo.GeoPoint;

/**
 * Reports map points to the location report and logs the zoom when stats
 * are enabled.
 */
class TapListener implements bC_2 {
  final PrefetchMapView outer;

  TapListener(PrefetchMapView prefetchMapView) {
    outer = prefetchMapView;
  }

  @Override
  public void a(final GeoPoint point, final int zoom) {
    final LatLng center = new LatLng(
            point.getLatitude(), point.getLongitude());
          GlsLocationReport.requestLocationUpdate( center, zoom, TaskExecutor.getTaskRunner());
    if (outer.statsCollector != null && outer.statsCollector.isEnabled()) {
      // The tag comes from the view's formatter, so zoom 15 is logged as "|z=15|".
      Logger.log(
      104, "v", outer.formatZoomTag(zoom));
    }
  }
}
