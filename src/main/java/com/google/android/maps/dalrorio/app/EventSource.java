package com.google.android.maps.dalrorio.app;

import app.location.GmmLocation;
import camera.CameraPosition;
import directions.RouteStep;
import geo.Polyline;
import geo.ScreenInfo;

/**
 * A camera policy of the navigation map: the cameras for following the car, the start of the
 * route, the whole route and the car alone, for a map mode. Top and bottom paddings (pixels)
 * keep the chevron clear of the banners.
 */
public abstract class EventSource {
  protected int topPadding;
  protected int bottomPadding;

  public abstract CameraPosition computeNavCamera(CameraPosition cam, GmmLocation location,
      ScreenInfo screenInfo, RouteStep nextStep, float zoom, int bannerWidth, int bannerHeight,
      float density);

  public abstract CameraPosition routeStartCamera(CameraPosition cam, RouteStep step,
      boolean is3d);

  public abstract CameraPosition withBearing(CameraPosition cam, float bearing);

  public abstract CameraPosition zoomToFitRoute(CameraPosition startCamera,
      GmmLocation location, Polyline routePath, int width, int height, float density);

  public abstract CameraPosition computeDefaultCamera(CameraPosition cam, GmmLocation location,
      int bannerWidth, int bannerHeight, float density);
}
