/*
 * Builds flat overview cameras for navigation. computeNavCamera sizes the zoom to the distance to
 * the next step, snapping it to one of three configured levels. It stores that zoom in
 * defaultZoom, so later calls with no step and no forced zoom reuse it. The tilt is always 0;
 * tiltEnabled only decides whether the bearing follows the screen or stays at 0. zoomToFitRoute
 * and computeDefaultCamera give a whole-route camera and a camera based on the road's speed limit.
 */
package com.google.android.maps.dalrorio.app;

import camera.CameraPosition;
import directions.RouteStep;
import geo.GeoPoint;
import geo.LatLngBounds;
import geo.Polyline;
import geo.ScreenInfo;
import app.location.GmmLocation;

public class OverviewZoomPolicy extends EventSource {
  private float defaultZoom;

  private final boolean tiltEnabled;

  private final float[] zoomLevels;

  private static final float invLog2 = (float) (1 / Math.log(2));

  public OverviewZoomPolicy(float overviewZoom, float min, float max,
      boolean is3d) {
    // zoomForDistance tests these levels in this order: the min argument first, then overviewZoom,
    // and falls back to max.
    zoomLevels = new float[] { min, overviewZoom, max };
    defaultZoom = overviewZoom;
    tiltEnabled = is3d;
  }

  @Override
  public CameraPosition computeNavCamera(CameraPosition cam,
      GmmLocation location, ScreenInfo screenInfo, RouteStep nextStep,
      float zoom, int bannerWidth, int bannerHeight, float density) {
    if (zoom >= 0) {
      // Keep the given zoom level
    } else if (nextStep != null) {
      // The smaller of the banner width and the height left after twice the top padding.
      int viewHeight = Math.min(bannerWidth, bannerHeight - 2 * topPadding);
      zoom = zoomForDistance(screenInfo.getPosition(), nextStep.getLocation(),
          viewHeight, density);
      defaultZoom = zoom;
    } else {
      zoom = defaultZoom;
    }
    // This value fills the bearing slot of CameraPosition; tilt and screen fraction are always 0.
    float tilt = tiltEnabled ? screenInfo.getBearing() : 0f;
    return new CameraPosition(screenInfo.getPosition(), zoom, 0.0f,
        tilt, 0.0f);
  }

  private float zoomForDistance(GeoPoint current, GeoPoint nextStep, int heightInPixels,
      float density) {
    // E.g. distance 1024, density 1 and height 512 give 1024 * 256 / 256 = 1024, so the zoom is 30
    // - 10 - 0.2 = 19.8.
    float mPerPx = current.distance(nextStep)
        * 256.0f * density / (heightInPixels * 0.5f);
    float zoom = 30.0f - ((float) Math.log(mPerPx)) * invLog2 - 0.2f;
    // Pick the largest of the detail levels we can afford
    for (int i = 0; i < zoomLevels.length - 1; ++i) {
      // Returns the first level the computed zoom reaches, checking only the first two, so any
      // zoom below both gets the last level.
      if (zoom >= zoomLevels[i]) {
        return zoomLevels[i];
      }
    }
    return zoomLevels[zoomLevels.length - 1];
  }

  @Override
  public CameraPosition routeStartCamera(CameraPosition cam, RouteStep step,
      boolean is3d) {
    GeoPoint location = step.getLocation();
    float bearing = tiltEnabled ? step.getStartBearing() : 0;
    // Route starts use a fixed zoom of 16.25 and no tilt.
    return new CameraPosition(location, 16.25f, 0.0f,
        bearing, 0f);
  }

  @Override
  public CameraPosition withBearing(CameraPosition cam, float bearing) {
    bearing = tiltEnabled ? bearing : 0;
    // Returns cam itself when the bearing already matches and the tilt is 0.
    if ((cam.getBearing() == bearing) && (cam.getTilt() == 0f)) {
      return cam;
    } else {
      return new CameraPosition(cam.getTarget(), cam.getZoom(),
          0f, bearing, cam.getScreenFraction());
    }
  }

  @Override
  public CameraPosition zoomToFitRoute(CameraPosition startCamera,
      GmmLocation location, Polyline routePath, int width, int height,
      float density) {
    if (routePath == null) {
      return startCamera;
    }

    LatLngBounds bounds = routePath.getBounds();
    // The route's bounds are widened to include the current location.
    bounds = LatLngBounds.fromPoints(
        new GeoPoint[] { bounds.getMin(), bounds.getMax(),
            GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude()) });

    // We pick a resolution relative to the computed bounds' size
    float maxMeters = Math.max(bounds.getWidth() * 256.0f * density / width,
        bounds.getHeight() * 256.0f * density / height);
    // Dividing by 0.8 makes the content fill about 80% of the screen; e.g. 80 per pixel becomes
    // 100.
    float preferredMeters = maxMeters / 0.8f;
    float zoom = 30.0f - ((float) Math.log(preferredMeters)) * invLog2 - 0.2f;

    // Keep the zoom level between 8 and 15
    if (zoom < 8.0f) {
      zoom = 8.0f;
    } else if (zoom > 15.0f) {
      zoom = 15.0f;
    }

    return new CameraPosition(bounds.getCenter(), zoom, 0,
        0, 0);
  }

  @Override
  public CameraPosition computeDefaultCamera(CameraPosition cam,
      GmmLocation location, int bannerWidth, int bannerHeight, float density) {
    GeoPoint target = GeoPoint.fromLatLng(location.getLatitude(),
        location.getLongitude());
    float zoom = zoomForRoadType(location);
    return new CameraPosition(target, zoom, 0.0f,
        0f, 0.0f);
  }

  private static float zoomForRoadType(GmmLocation location) {
    // An invalid location keeps 11.5. Off road or with no route, the zoom is 14.5. Speed limits up
    // to 48 give 14.5, up to 80 give 12.5, and higher limits keep 11.5.
    float zoom = 11.5f;
    if (location.isValid()) {
      if (location.isOnRoad() && (location.getRoute() != null)) {
        int speed = location.getRoute().getSpeedLimit();
        if (speed <= 48) {
          zoom = 14.5f;
        } else if (speed <= 80) {
          zoom = 12.5f;
        }
      } else {
        zoom = 14.5f;
      }
    }
    return zoom;
  }
}
