package com.google.android.maps.dalrorio.app;

import app.location.GmmLocation;
import camera.CameraPosition;
import camera.ViewState;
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

  /**
   * The camera last set by applyCamera, for projecting points to the screen (the name the
   * policies use).
   */
  protected ViewState MathUtil;

  /** Sets the camera that MathUtil projects with. */
  protected void applyCamera(CameraPosition cam, int width, int height, float density) {
    MathUtil = new ViewState(cam, width, height, density);
  }

  /** Space kept clear above the chevron (pixels). */
  public void setChevronMargin(int margin) {
    topPadding = margin;
  }

  /** Space kept clear below the map's content (pixels), for the bottom banner. */
  public void setBottomMargin(int margin) {
    bottomPadding = margin;
  }

  /**
   * The camera zoomed out (never in) so that a circle of the radius (world units) around its
   * target fits in the smaller side of the view.
   */
  public CameraPosition clampToRadius(CameraPosition cam, float radius, int width, int height,
      float density) {
    if (radius <= 0) {
      return cam;
    }
    // At zoom z one pixel covers 2^(22 - z) / density units.
    double pixels = Math.max(1, Math.min(width, height) / 2.0);
    float maxZoom = (float) (22 - Math.log(radius * density / pixels) / Math.log(2));
    if (cam.getZoom() <= maxZoom) {
      return cam;
    }
    return new CameraPosition(cam.getTarget(), maxZoom, cam.getTilt(), cam.getBearing(),
        cam.getScreenFraction());
  }

  /** The camera over the location, turned to its bearing. */
  public CameraPosition computeBearingCamera(CameraPosition cam, GmmLocation location,
      int width, int height, float density) {
    return new CameraPosition(
        geo.GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude()), cam.getZoom(),
        cam.getTilt(), location.hasBearing() ? location.getBearing() : cam.getBearing(),
        cam.getScreenFraction());
  }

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
