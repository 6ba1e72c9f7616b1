/*
 * Picks navigation camera positions from a set of zoom/tilt tiers. computeNavCamera caches the
 * last reported speed and, unless a zoom is forced, asks chooseMode for a tier. The close tier is
 * used when the next maneuver is near and fits on screen at close zoom. The far tier is used when
 * moving fast and the maneuver is absent, distant or off screen at cruise zoom, and the cruise
 * tier otherwise. The chosen tier is kept in mode, and the fit tests loosen their screen margins
 * for the current tier, so leaving a tier needs a clearer change than entering it.
 */
package com.google.android.maps.dalrorio.app;

import camera.CameraPosition;
import common.App;
import directions.RouteStep;
import geo.AngleMath;
import geo.GeoPoint;
import geo.PointList;
import geo.Polyline;
import geo.Projection;
import geo.RoadSegment;
import geo.ScreenInfo;
import app.location.GmmLocation;
import routing.RouteSearcher;
import java.util.ArrayList;
import java.util.List;

/**
 * Policy for setting zoom/tilt levels during navigation. Chooses a target zoom level
 * based on GPS speed and camera view, and recommends transitions to that level.
 */
public class AdaptiveZoomPolicy extends EventSource {
  /**
   * Radius for the close-tier test, 1,000 times GeoPoint.unitsPerMeter(0.0); it is squared because
   * it is compared with squared distances from the camera target.
   */
  private static final float nearDistance = (float) (1e3 * GeoPoint.unitsPerMeter(0.0));
  /**
   * Beyond this radius (3,000 times the same factor) needsCloseView returns true without
   * projecting anything to the screen.
   */
  private static final float farDistance = (float) (3e3 * GeoPoint.unitsPerMeter(0.0));

  /**
   * Backs defaultZoom, which is used for tier 5 and any other unmapped mode, such as the non-3D
   * camera in routeStartCamera.
   */
  static final ZoomTilt defaultZoomTilt = new ZoomTilt(17.75f, 40f);

  protected ZoomTilt closeZoom;
  protected ZoomTilt cruiseZoom;
  protected ZoomTilt farZoom;
  protected ZoomTilt stationaryZoom;
  protected ZoomTilt defaultZoom;

  /**
   * A value of -1 means no speed has been reported yet, and chooseMode then keeps the current
   * tier.
   */
  private float lastSpeed = -1f;

  /**
   * May be null, in which case computeBearing only considers the current road.
   */
  private final RouteSearcher stepSelector;

  /**
   * Current zoom tier: 1 uses farZoom, 2 cruiseZoom, 3 closeZoom, 4 stationaryZoom,
   * any other value defaultZoom.
   */
  protected int mode = 2;

  /**
   * Multiplying a natural log by this gives a base-2 log.
   */
  private static final float invLog2 = (float) (1 / Math.log(2));

  public AdaptiveZoomPolicy(ZoomTilt cruiseZoomTilt, ZoomTilt closeZoomTilt,
      ZoomTilt farZoomTilt, ZoomTilt stationaryZoomTilt, RouteSearcher stepSelector) {
    cruiseZoom = cruiseZoomTilt;
    closeZoom = closeZoomTilt;
    farZoom = farZoomTilt;
    stationaryZoom = stationaryZoomTilt;
    defaultZoom = defaultZoomTilt;
    this.stepSelector = stepSelector;
  }

  @Override
  public CameraPosition computeNavCamera(CameraPosition cam, GmmLocation location,
      ScreenInfo screenInfo, RouteStep nextStep, float zoom, int bannerWidth,
      int bannerHeight, float density) {
    // The share of the banner height left after padding; e.g. top 20, bottom 30 and height 500
    // give 1 - 100/500 = 0.8.
    float screenFraction = 1.0f - 2.0f * (topPadding + bottomPadding)
        / bannerHeight;

    // A step of type 1 defers to its linked step
    RouteStep routeStep = (nextStep == null || nextStep.getType() != 1) ?
        nextStep : nextStep.getPrevious();

    // Only overwritten when a speed is present, so lastSpeed holds the last known value across
    // fixes without one.
    if (location.hasSpeed()) {
      lastSpeed = location.getSpeed();
    }

    CameraPosition newCam;
    // A non-negative zoom is used as given, with the tilt of the tier it falls in, and mode is
    // left unchanged; a negative zoom requests automatic tier selection.
    if (zoom >= 0) {
      newCam = new CameraPosition(screenInfo.getPosition(), zoom, zoomForSpeed(zoom),
          screenInfo.getBearing(), screenFraction);
    } else {
      GeoPoint stepPoint =
          routeStep == null ? null : routeStep.getLocation();
      // The new mode is stored so the next call's fit tests use the margins for the tier now in
      // use.
      mode = chooseMode(
          cam,
          screenInfo.getPosition(),
          lastSpeed,
          stepPoint,
          bannerWidth,
          bannerHeight,
          density);
      newCam = cameraForTier(mode, screenInfo.getPosition(),
          screenInfo.getBearing(), screenFraction);
    }
    return newCam;
  }

  @Override
  public CameraPosition routeStartCamera(CameraPosition cam, RouteStep step,
      boolean is3d) {
    GeoPoint location = step.getLocation();
    // 3D starts use the stationary tier (4); otherwise tier 5 falls through to defaultZoom (zoom
    // 17.75, tilt 40); both use screen fraction 0.
    return is3d ? cameraForTier(4, location,
        step.getStartBearing(), 0f) : cameraForTier(5,
        location, step.getStartBearing(), 0f);
  }

  @Override
  public CameraPosition withBearing(CameraPosition cam, float maxTiltProportion) {
    // Returns cam itself when its bearing already equals the requested value and its tilt matches
    // the cruise tier; otherwise it copies target, zoom and screen fraction with the cruise tilt.
    if (cam.getBearing() == maxTiltProportion && cam.getTilt() == cruiseZoom.tilt) {
      return cam;
    } else {
      return new CameraPosition(cam.getTarget(), cam.getZoom(),
          cruiseZoom.tilt, maxTiltProportion, cam.getScreenFraction());
    }
  }

  private CameraPosition cameraForTier(int mode,
      GeoPoint location, float bearing, float screenFraction) {
    ZoomTilt zt = zoomTierFor(mode);
    return new CameraPosition(location, zt.zoom, zt.tilt,
        bearing, screenFraction);
  }

  private ZoomTilt zoomTierFor(int mode) {
    switch (mode) {
      case 2:
        return cruiseZoom;
      case 3:
        return closeZoom;
      case 1:
        return farZoom;
      case 4:
        return stationaryZoom;
      default:
        return defaultZoom;
    }
  }

  private float zoomForSpeed(float zoom) {
    // Tiers are checked from close to far; e.g. with close zoom 18 and cruise zoom 16, zoom 17
    // gets the cruise tilt and zoom 15 the far tilt.
    if (zoom >= closeZoom.zoom) {
      return closeZoom.tilt;
    } else if (zoom >= cruiseZoom.zoom) {
      return cruiseZoom.tilt;
    } else {
      return farZoom.tilt;
    }
  }

  int chooseMode(CameraPosition cam, GeoPoint currentPosition, float speed,
      GeoPoint nextManeuver, int width, int height, float density) {
    // The close view takes priority over speed, so a fitting maneuver returns tier 3 even when no
    // speed is known.
    if (fitsInView(cam, nextManeuver, width, height, density)) {
      return 3;
    }
    // do not change zoom if speed can't be determined
    if (speed < 0 || speed > 100) {
      // keep the current tier, but fall back from tier 3 to the cruise tier
      return mode == 3 ? 2 : mode;
    } else {
      // Tier 1 uses farZoom and tier 2 cruiseZoom.
      return needsCloseView(cam, speed, nextManeuver, width, height, density) ?
          1 : 2;
    }
  }

  private boolean fitsInView(CameraPosition cam, GeoPoint nextManeuver,
      int width, int height, float density) {
    // No maneuver, or one farther than nearDistance from the camera target, means the close tier
    // is not chosen.
    if (nextManeuver == null
        || nextManeuver.distanceSquared(cam.getTarget()) > nearDistance * nearDistance) {
      return false;
    }
    // Check whether the next maneuver is on screen with the close zoom, keeping a
    // margin unless that tier is already in use
    CameraPosition closeCam = cameraForTier(3, cam.getTarget(), cam.getBearing(),
        cam.getScreenFraction());
    // The maneuver is projected with MathUtil after this close-tier camera has been applied at the
    // given size and density.
    applyCamera(closeCam, width, height, density);
    // The entry margin is 20% of the width on each side and of the height at the top, with none at
    // the bottom; in tier 3 it drops to 0, so the tier holds until the maneuver leaves the screen.
    // E.g. width 480: entering needs 96 < x < 384, staying needs 0 < x < 480.
    float testThreshold = 0.19999999f;
    if (mode == 3) {
      testThreshold = 0.0f;
    }
    int[] pixelPos = MathUtil.toScreen(nextManeuver);
    return ((pixelPos[0] > MathUtil.getWidth() * testThreshold)
        && (pixelPos[0] < MathUtil.getWidth() * (1.0f - testThreshold))
        && (pixelPos[1] < MathUtil.getHeight())
        && (pixelPos[1] > testThreshold * MathUtil.getHeight()));
  }

  private boolean needsCloseView(CameraPosition cam, float speed,
      GeoPoint nextManeuver, int width, int height, float density) {
    // determine whether to leave the cruise tier
    if (speed < ((mode == 1) ? 15 : 20)) {
      // The far tier needs a speed of at least 20, or only 15 while already in tier 1, so small
      // speed changes near the limit don't flip the tier.
      return false;
    }
    // A missing maneuver, or one beyond farDistance, picks the far tier without a screen test.
    if ((nextManeuver == null) ||
        (nextManeuver.distanceSquared(cam.getTarget()) > farDistance * farDistance)) {
      return true;
    }
    // Check whether the next maneuver leaves the screen with the cruise zoom, keeping a
    // margin unless that tier is already in use
    CameraPosition closeCam = cameraForTier(2, cam.getTarget(), cam.getBearing(),
        cam.getScreenFraction());
    applyCamera(closeCam, width, height, density);
    // The margins work the other way from fitsInView: in tier 2 the maneuver must be fully off
    // screen to leave, while from other tiers landing inside the 20% border already counts, so
    // tier 1 persists until the maneuver is well inside the view.
    float testThreshold = 0.19999999f;
    if (mode == 2) {
      testThreshold = 0.0f;
    }
    int[] pixelPos = MathUtil.toScreen(nextManeuver);
    return ((pixelPos[0] <= MathUtil.getWidth() * testThreshold)
        || (pixelPos[0] >= MathUtil.getWidth() * (1.0f - testThreshold))
        || (pixelPos[1] >= MathUtil.getHeight())
        || (pixelPos[1] <= testThreshold * MathUtil.getHeight()));
  }

  @Override
  public CameraPosition zoomToFitRoute(CameraPosition startCamera,
      GmmLocation location, Polyline routePath, int width, int height,
      float density) {
    // With no route, the starting camera is returned unchanged.
    if (routePath == null) {
      return startCamera;
    }
    // Start with a cruise camera at the current location facing the destination
    GeoPoint current = GeoPoint.fromLatLng(location.getLatitude(),
        location.getLongitude());
    GeoPoint destination = routePath.getPoint(routePath.size() - 1);
    // Cruise zoom and tilt 40, with the bearing from the current position to the route's last
    // point.
    CameraPosition startCam = new CameraPosition(current,
        getCruiseZoom(), 40.0f, AngleMath.bearing(current, destination),
        1.0f - 2.0f * (topPadding + bottomPadding) / height);
    applyCamera(startCam, width, height, density);
    // The visible region's corners for the camera just applied act as the screen edges in
    // computeFitScale.
    Projection projection = (Projection) MathUtil.getRenderState().getVisibleRegion();
    // The destination is measured first because the sampling stride need not land on the last
    // index.
    float scale = computeFitScale(destination, projection, width, height,
        current);
    // Don't check all the points -- sample about ten of them.
    GeoPoint testPoint = new GeoPoint();
    // E.g. 25 points give a stride of 2, sampling indices 0, 2, ..., 24; fewer than 10 points give
    // 0, which is raised to 1 so every point is checked and the loop advances.
    int delta = routePath.size() / 10;
    if (delta == 0) {
      delta++;
    }
    for (int i = 0; i < routePath.size(); i += delta) {
      routePath.copyPoint(i, testPoint);
      float testScale = computeFitScale(testPoint, projection, width, height, current);
      scale = Math.max(scale, testScale);
    }
    // Zooms out by log2 of the largest scale plus 0.4; e.g. a scale of 2 lowers the cruise zoom by
    // 1.4, and a scale of 1 by 0.4.
    float zoom = startCam.getZoom() - ((float) Math.log(scale)) * invLog2 - 0.4f;
    return new CameraPosition(startCam.getTarget(), zoom, startCam.getTilt(),
        startCam.getBearing(), startCam.getScreenFraction());
  }

  protected float getCruiseZoom() {
    return cruiseZoom.zoom;
  }

  private float computeFitScale(GeoPoint testPoint, Projection projection,
      int width, int height, GeoPoint current) {
    // A point on screen keeps 1. A point left or right of the screen takes 1 over its edgeRatio
    // against that side edge. A point above or below takes the larger of that value and the ratio
    // against the top or bottom edge.
    float scale = 1.0f;
    int[] pixelPoint = MathUtil.toScreen(testPoint);
      if (pixelPoint[0] < 0) {
        scale = 1.0f / (float) AngleMath.edgeRatio(projection.getBottomLeft(), projection.getTopLeft(),
            current, testPoint);
      } else if (pixelPoint[0] > width) {
        scale = 1.0f / (float) AngleMath.edgeRatio(projection.getBottomRight(), projection.getTopRight(),
            current, testPoint);
      }
      if (pixelPoint[1] < 0) {
        scale = Math.max(scale, 1.0f / (float) AngleMath.edgeRatio(projection.getTopRight(),
            projection.getTopLeft(), current, testPoint));
      } else if (pixelPoint[1] > height) {
        scale = Math.max(scale, 1.0f / (float) AngleMath.edgeRatio(projection.getBottomRight(),
            projection.getBottomLeft(), current, testPoint));
      }
      return scale;
  }

  @Override
  public CameraPosition computeDefaultCamera(CameraPosition startCamera,
      GmmLocation location, int bannerWidth, int bannerHeight, float density) {
    GeoPoint target = GeoPoint.fromLatLng(location.getLatitude(),
        location.getLongitude());
    float screenFraction = 1.0f - 2.0f * (topPadding
        + bottomPadding) / bannerHeight;
    // The zoom comes from getDefaultZoom, which subclasses can override; the tilt is fixed at 40.
    float zoom = getDefaultZoom(location);
    return new CameraPosition(target, zoom, 40f, computeBearing(location, zoom,
        bannerHeight), screenFraction);
  }

  float computeBearing(GmmLocation location, float zoom,
      int bannerHeight) {
    float result;
    RoadSegment currentRoad = location.getRoute();
    // Only roads with a speed limit of at least 80 get a skewed bearing; with no road, or a slower
    // one, the location's own bearing is returned.
    if (currentRoad != null && currentRoad.getSpeedLimit() >= 80) {
      GeoPoint currentLocation = location.getRouteInfo();
      float currentBearing = location.getBearing();
      // E.g. zoom 14.5 and bannerHeight 512 give 2^15.5 * 512 / 256, about 92,682.
      float metersPerPixel = (float) (Math.pow(2.0, 30 - zoom)
          * bannerHeight / 256);
      int targetDistance = App.getAppConfig().getMinPointDistance();

      List<RoadSegment> candidateRoads;
      if (stepSelector != null) {
        candidateRoads = stepSelector.findRoads(currentRoad,
            location.getBearing(), metersPerPixel, targetDistance);
      } else {
        candidateRoads = new ArrayList<RoadSegment>();
        candidateRoads.add(currentRoad);
      }
      GeoPoint tmpPoint = new GeoPoint();
      // Both start at 0, so they end up as the most negative and most positive clamped angles, or
      // 0 for a side with none, and an angle of exactly 0 changes neither; e.g. angles -30, 10 and
      // 50 keep -30 and 50, turning the bearing by +10.
      float smallestPositiveAngle = 0;
      float smallestNegativeAngle = 0;
      for (RoadSegment l : candidateRoads) {
        PointList latLngs = l.getPoints();
        // Only the first and the last point of each road are checked
        for (int pt = 0; pt < latLngs.size(); pt += latLngs.size() - 1) {
          latLngs.copyPoint(pt, tmpPoint);
          // Skip points too close to the current location
          if (tmpPoint.distanceSquared(currentLocation) >= targetDistance * targetDistance) {
            // The clockwise difference between the current bearing and the heading from the
            // current location to this point.
            float clockwiseAngle = AngleMath.clockwiseDifference(currentBearing, (float)
                GeoPoint.headingBetween(currentLocation, tmpPoint));
            // Ignore points more than 90 degrees away from straight ahead
            if (Math.abs(clockwiseAngle) <= 90) {
              // Don't turn us more than 60 degrees to either side
              clockwiseAngle = Math.max(-60, Math.min(60, clockwiseAngle));
              if (clockwiseAngle < smallestNegativeAngle) {
                smallestNegativeAngle = clockwiseAngle;
              } else if (clockwiseAngle > smallestPositiveAngle) {
                smallestPositiveAngle = clockwiseAngle;
              }
            }
          }
        }
      }
      // Offset the bearing by the mean of the widest angles on either side.
      result = currentBearing + (smallestPositiveAngle + smallestNegativeAngle) / 2;
    } else {
      result = location.getBearing();
    }

    return result;
  }

  /**
   * Specifies the default zoom level for the given location. The default is
   * 14.5.
   */
  protected float getDefaultZoom(GmmLocation location) {
    return 14.5f;
  }
}
