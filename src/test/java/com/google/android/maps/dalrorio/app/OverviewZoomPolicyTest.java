package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import app.location.GmmLocation;
import app.location.GmmLocationBuilder;
import camera.CameraPosition;
import geo.GeoPoint;
import geo.PointList;
import geo.Polyline;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The overview camera frames the route and the car, within zoom 8 to 15, north up. */
@RunWith(RobolectricTestRunner.class)
public class OverviewZoomPolicyTest {
  private final OverviewZoomPolicy policy = new OverviewZoomPolicy(14, 10, 16, false);

  private static GmmLocation car(double lat, double lng) {
    Location l = new Location("gps");
    l.setLatitude(lat);
    l.setLongitude(lng);
    return new GmmLocationBuilder().copyFrom(l).build();
  }

  private static Polyline route(double... latLngs) {
    GeoPoint[] points = new GeoPoint[latLngs.length / 2];
    for (int i = 0; i < points.length; i++) {
      points[i] = GeoPoint.fromLatLng(latLngs[2 * i], latLngs[2 * i + 1]);
    }
    return new Polyline(new PointList(points));
  }

  @Test
  public void routeOfAFewKilometresIsFramedWithItsMargin() {
    // About 1.7 km square, route and car together, on a 512 x 512 view.
    CameraPosition cam = policy.zoomToFitRoute(null, car(40.0, -75.0),
        route(40.0, -75.0, 40.01, -74.99, 40.015, -74.98), 512, 512, 1);
    // 0.02 degrees of longitude are 59652 world units, 116.5 a pixel over 512 px; with the 20%
    // margin 145.6 a pixel: zoom 22 - log2(145.6) - 0.2 = 14.6 (about 2.5 km across).
    assertEquals(14.6, cam.getZoom(), 0.05);
    assertEquals(0, cam.getBearing(), 0);
    GeoPoint centre = GeoPoint.fromLatLng(40.0075, -74.99);
    assertEquals(centre.getX(), cam.getTarget().getX(), 2);
  }

  @Test
  public void tinyRouteStopsAtZoomFifteenAndHugeAtEight() {
    assertEquals(15, policy.zoomToFitRoute(null, car(40.0, -75.0),
        route(40.0, -75.0, 40.0001, -75.0), 512, 512, 1).getZoom(), 0);
    assertEquals(8, policy.zoomToFitRoute(null, car(40.0, -75.0),
        route(40.0, -75.0, 45.0, -70.0), 512, 512, 1).getZoom(), 0);
  }
}
