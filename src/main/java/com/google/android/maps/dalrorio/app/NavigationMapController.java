/*
 * Turns navigation events into camera moves for the map. A table built in the constructor maps
 * each camera mode, map type and variant to an EventSource policy; setCameraType picks the current
 * one and pushes chevron and bottom margins into it, while the animate and fit methods ask that
 * policy for a target CameraPosition and hand it to the base class animations. Viewport size and
 * density from setViewport gate most moves, which return early while width or height is 0.
 * animateToLocationAdjusted also needs a PositionTracker from setRouteState, which updateCamera
 * advances on each call.
 */
package com.google.android.maps.dalrorio.app;

import android.content.res.Resources;
import android.location.Location;

import assets.ResourceType;
import camera.Camera;
import camera.CameraAnimation;
import camera.CameraPosition;
import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.VectorOverlayItem;
import directions.RoadGraph;
import directions.RoadSegment;
import directions.RouteStep;
import geo.GeoPoint;
import geo.LatLngBounds;
import geo.LatLng;
import geo.ScreenInfo;
import geo.Polyline;
import mapdata.VisibleBounds;
import app.location.GmmLocation;
import model.Model;
import table.AlternatesTable;

import java.util.HashMap;

/**
 * DA-specific map controller, which computes camera state in response to
 * navigation events.
 */
public class NavigationMapController extends MapController {

  /**
   * Maps MapStateKey (mode, hybrid, variant) to EventSource. A combination that was never
   * put returns null.
   */
  private HashMap configs = new HashMap();

  /**
   * Policy for the current mode; starts as the (2, false, 0) entry and is replaced only by
   * setCameraType.
   */
  private EventSource currentConfig;

  /**
   * True means the chevron and bottom margins last pushed into currentConfig are current;
   * setViewport, setBottomMargin and a policy change clear it so the next setCameraType call
   * recomputes them.
   */
  private boolean dirty = false;

  /**
   * Viewport in pixels; both stay 0 until setViewport is called.
   */
  private int mapWidth;
  private int mapHeight;
  private float screenDensity;

  /**
   * Mode given to setCameraType; mode 1 skips the accuracy and segment clamps in
   * animateToLocationAdjusted, and mode 2 never uses the follow animation.
   */
  private int cameraType;
  private int bottomMargin;
  /**
   * Supplies the nav state and must be set before animateToLocationAdjusted is called.
   */
  private PositionTracker routeState;

  /**
   * Constructor.
   */
  public NavigationMapController(Resources re) {
    super(re);

    // The table must exist before the default policy is looked up on the next lines.
    initConfigs();

    cameraType = 2;
    currentConfig =
        (EventSource) configs.get(
            new MapStateKey(2, false, 0));

    setScaleFactor(1.5f);
  }

  /**
   * Builds a fresh map each call. Modes 2 and 3 both use OverviewZoomPolicy with the same zoom
   * triples and differ only in the last flag; hybrid entries use higher zooms than the plain-map
   * ones. Mode 1 uses TiltedZoomPolicy except for variant 2, which gets AdaptiveZoomPolicy. Only
   * variants 0, 2 and 3 have entries.
   */
  private void initConfigs() {
    configs = new HashMap();

    configs.put(
        new MapStateKey(3, false, 0),
        new OverviewZoomPolicy(15.75f, 16.50f, 15.25f, true));
    configs.put(
        new MapStateKey(3, false, 2),
        new OverviewZoomPolicy(16.75f, 16.75f, 15.50f, true));
    configs.put(
        new MapStateKey(3, false, 3),
        new OverviewZoomPolicy(15.75f, 16.50f, 15.25f, true));

    configs.put(
        new MapStateKey(3, true, 0),
        new OverviewZoomPolicy(16.75f, 17.50f, 16.25f, true));
    configs.put(
        new MapStateKey(3, true, 2),
        new OverviewZoomPolicy(17.00f, 18.25f, 16.25f, true));
    configs.put(
        new MapStateKey(3, true, 3),
        new OverviewZoomPolicy(16.75f, 17.50f, 16.25f, true));

    configs.put(
        new MapStateKey(2, false, 0),
        new OverviewZoomPolicy(15.75f, 16.50f, 15.25f, false));
    configs.put(
        new MapStateKey(2, false, 2),
        new OverviewZoomPolicy(16.75f, 16.75f, 15.50f, false));
    configs.put(
        new MapStateKey(2, false, 3),
        new OverviewZoomPolicy(15.75f, 16.50f, 15.25f, false));

    configs.put(
        new MapStateKey(2, true, 0),
        new OverviewZoomPolicy(16.75f, 17.50f, 16.25f, false));
    configs.put(
        new MapStateKey(2, true, 2),
        new OverviewZoomPolicy(17.00f, 18.25f, 16.25f, false));
    configs.put(
        new MapStateKey(2, true, 3),
        new OverviewZoomPolicy(16.75f, 17.50f, 16.25f, false));

    AlternatesTable tab = null;
    // Left null when the model holds no ALTERNATES resource; the same table, or null, is shared by
    // every mode 1 policy.
    if (Model.contains(ResourceType.ALTERNATES)) {
      tab = new AlternatesTable(Model.get(ResourceType.ALTERNATES));
    }

    configs.put(
        new MapStateKey(1, false, 0),
        new TiltedZoomPolicy(
            new ZoomTilt(16.75f, 65.0f),
            new ZoomTilt(17.75f, 55.0f),
            new ZoomTilt(15.5f, 65.0f),
            new ZoomTilt(19.0f, 75.0f),
            tab));
    configs.put(
        new MapStateKey(1, true, 0),
        new TiltedZoomPolicy(
            new ZoomTilt(17.0f, 65.0f),
            new ZoomTilt(18.25f, 55.0f),
            new ZoomTilt(15.5f, 65.0f),
            new ZoomTilt(19.0f, 75.0f),
            tab));

    configs.put(
        new MapStateKey(1, false, 2),
        new AdaptiveZoomPolicy(
            new ZoomTilt(18.25f, 65.0f),
            new ZoomTilt(18.25f, 55.0f),
            new ZoomTilt(15.5f, 65.0f),
            new ZoomTilt(20.0f, 75.0f),
            tab));
    configs.put(
        new MapStateKey(1, true, 2),
        new AdaptiveZoomPolicy(
            new ZoomTilt(18.5f, 65.0f),
            new ZoomTilt(18.5f, 55.0f),
            new ZoomTilt(15.5f, 65.0f),
            new ZoomTilt(20.0f, 75.0f),
            tab));

    configs.put(
        new MapStateKey(1, false, 3),
        new TiltedZoomPolicy(
            new ZoomTilt(16.75f, 65.0f),
            new ZoomTilt(17.75f, 55.0f),
            new ZoomTilt(15.5f, 65.0f),
            new ZoomTilt(19.0f, 75.0f),
            tab));
    configs.put(
        new MapStateKey(1, true, 3),
        new TiltedZoomPolicy(
            new ZoomTilt(17.0f, 65.0f),
            new ZoomTilt(18.25f, 55.0f),
            new ZoomTilt(15.5f, 65.0f),
            new ZoomTilt(19.0f, 75.0f),
            tab));
  }

  /**
   * Uses only fields that equals also compares, so equal controllers hash alike; density, bottom
   * margin and camera position are left out of the hash.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + cameraType;
    result = prime * result + mapHeight;
    result = prime * result + mapWidth;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof NavigationMapController)) {
      return false;
    }
    NavigationMapController other = (NavigationMapController) obj;
    // Equality holds exactly when describeDifferences reports no differing field.
    String sb = describeDifferences(other);
    if (sb.length() != 0) {
      return false;
    }
    return true;
  }

  /**
   * @param other
   * @return a description of the differences between this object and another.
   * Convenient for debugging.
   */
  public String describeDifferences(NavigationMapController other) {
    StringBuilder sb = new StringBuilder();
    if (this.mapWidth != other.mapWidth) {
      String s = "\nMapWidth: " + mapWidth + " vs " + other.mapWidth;
      sb.append(s);
    }
    if (this.mapHeight != other.mapHeight) {
      String s = "\nMapHeight: " + mapHeight + " vs " + other.mapHeight;
      sb.append(s);
    }
    // Floats are compared with !=, so densities must match exactly.
    if (this.screenDensity != other.screenDensity) {
      String s = "\nScreenDensity: " + this.screenDensity + " vs " +
      other.screenDensity;
      sb.append(s);
    }
    if (this.bottomMargin != other.bottomMargin) {
      String s = "\nBottomMargin: " + bottomMargin + " vs " +
      other.bottomMargin;
      sb.append(s);
    }
    if (this.cameraType != other.cameraType) {
      String s = "\nCameraType: " + cameraType + " vs " + other.cameraType;
      sb.append(s);
    }
    if (!getCameraPosition().equals(other.getCameraPosition())) {
      String s = "\nCameraPosition: " + getCameraPosition() + " vs " +
      other.getCameraPosition();
      sb.append(s);
    }
    return sb.toString();
  }

  /**
   * Builds a throwaway Camera from the current position and viewport just to read its visible
   * bounds; createCameraTarget does the same for the center point.
   */
  public VisibleBounds createCameraUpdate() {
    return new Camera(getCameraPosition(),
        mapWidth, mapHeight,
        screenDensity).getViewBounds();
  }

  public GeoPoint createCameraTarget() {
    return new Camera(getCameraPosition(),
        mapWidth, mapHeight,
        screenDensity).getCenter();
  }

  /**
   * Only stores the values; margins that depend on mapHeight are recomputed on the next
   * setCameraType call.
   */
  public void setViewport(int width, int height, float density) {
    this.mapWidth = width;
    this.mapHeight = height;
    this.screenDensity = density;

    // The cached state of the event source must be recomputed.
    dirty = false;
  }

  /**
   * Pushes the margin into the current policy at once and also keeps it so setCameraType can push
   * it into a newly chosen policy.
   */
  public void setBottomMargin(int margin) {
    this.bottomMargin = margin;

    currentConfig.setBottomMargin(bottomMargin);

    // The cached state of the event source must be recomputed.
    dirty = false;
  }

  /**
   * Returns whatever zoomBy returns, animating over 500 ms.
   */
  public float adjustZoom(float zoomDelta) {
    return zoomBy(zoomDelta, 500);
  }

  public void animateTo(CameraAnimation animation) {
    animateCamera(animation, 800);
  }

  /**
   * Only the bearing is handed to the policy: the location's bearing when there is a location,
   * otherwise 0.
   */
  public void animateToLocation(RouteSummaryData drawData, int duration) {
    CameraPosition newPos = getCameraPosition();
    if (drawData.getLocation() != null) {
      newPos = currentConfig.withBearing(
          newPos, drawData.getLocation().getBearing());
    } else {
      newPos = currentConfig.withBearing(newPos, 0.0f);
    }

    animateToPosition(newPos, duration);
  }

  public void animateToLocation(RouteSummaryData drawData) {
    animateToLocation(drawData, 800);
  }

  public void animateToItem(VectorOverlayItem item) {
    // Keeps the current zoom but passes 0 for tilt, bearing and look-ahead.
    animateToPosition(new CameraPosition(item.getLocation(), getZoom(), 0, 0, 0), 800);
  }

  /**
   * Animate to location, taking the state of the route tracker into account.
   */
  public void animateToLocationAdjusted(
      RouteSummaryData drawData,
      float overrideAngle, boolean showRecalculating) {

    // Without a location or a viewport there is nothing to center on.
    if (drawData.getLocation() == null ||
        mapWidth == 0 || mapHeight == 0) {
      // Early out
      return;
    }

    GmmLocation nextLocation = drawData.getLocation();
    CameraPosition currentPos = getCameraPosition();
    // The nav state comes from routeState; a missing or invalid state also ends the call.
    ScreenInfo curState = routeState.getNavState();
    if (curState == null || !curState.isValid()) {
      // Early out
      return;
    }

    CameraPosition newCam = currentConfig.computeNavCamera(
        currentPos, nextLocation, curState, drawData.getRouteProgress(),
        overrideAngle, mapWidth, mapHeight, screenDensity);

    // The clamps below run only outside mode 1 and only when no override angle is given, -1
    // meaning none.
    if (cameraType != 1) {
      if (overrideAngle == -1) {
        if (!drawData.isLocationStale() && nextLocation.hasAccuracy()) {
          // Make sure we show at least 1.1 times the accuracy circle
          // around the next location, at a zoom level of at most 15.0
          CameraPosition accuracyCam = newCam;

          // Caps the zoom at 15 before the accuracy clamp; a zoom of 17 becomes 15 while target,
          // tilt, bearing and look-ahead are kept.
          if (newCam.getZoom() > 15.0f) {
            accuracyCam = new CameraPosition(
                newCam.getTarget(), 15.0f,
                newCam.getTilt(), newCam.getBearing(), newCam.getLookAhead());
          }

          // Converts meters to map units at the location's latitude; an accuracy of 20 m gives a
          // radius of 22 m times unitsPerMeter.
          float accuracyRadius =
            nextLocation.getAccuracy() * 1.1f *
            (float) GeoPoint.unitsPerMeter(nextLocation.getLatitude());

          newCam = currentConfig.clampToRadius(
              accuracyCam,
              accuracyRadius,
              mapWidth, mapHeight, screenDensity);
        }
        // Also make sure we show at least 1.5 times the length of the
        // current road segment.
        RoadSegment seg = (RoadSegment) nextLocation.getLevel();
        // A missing segment gives a radius of 0; a segment length of 200 gives 300.
        float nextStepDist = 1.5f *
            (seg == null ? 0.0f : (float) seg.getLength());
        newCam = currentConfig.clampToRadius(
            newCam, nextStepDist,
            mapWidth, mapHeight, screenDensity);
      }
    }

    // Outside mode 2, a recalculating route uses FollowCameraUpdate, which on each update moves to
    // the tracked position with tilt 60 and the route heading; otherwise StaticCameraUpdate
    // follows the tracked position but keeps newCam's zoom, tilt and bearing.
    if (showRecalculating && cameraType != 2) {
      FollowCameraUpdate followSpin = new
          FollowCameraUpdate(newCam, routeState, drawData);

      animateCamera(followSpin, 500);
    } else {
      StaticCameraUpdate spin = new
        StaticCameraUpdate(newCam, routeState);
      animateCamera(spin, 500);
    }
  }

  /**
   * Skips when there is no viewport or location, then animates over 500 ms to the position the
   * policy computes; animateToLocation(GmmLocation) below works the same way.
   */
  public void animateToBounds(GmmLocation loc, Polyline line) {
    if (mapWidth == 0 || mapHeight == 0 || loc == null) {
      return;
    }
    CameraPosition currentPos = getCameraPosition();
    CameraPosition newPos = currentConfig.zoomToFitRoute(
        currentPos,
        loc,
        line, mapWidth, mapHeight, screenDensity);
    animateToPosition(newPos, 500);
  }

  public void animateToLocation(GmmLocation location) {
    if (mapWidth == 0 || mapHeight == 0 || location == null) {
      return;
    }
    CameraPosition currentPos = getCameraPosition();
    CameraPosition newPos = currentConfig.computeBearingCamera(
        currentPos, location,
        mapWidth, mapHeight, screenDensity);
    animateToPosition(newPos, 500);
  }

  public void fitToLocations(RouteSummaryData drawData) {
    if (mapWidth == 0 || mapHeight == 0) {
      // Early out while the map has no size.
      return;
    }

    // Each route's geometry bounds are unioned, starting from the first, so the fit covers every
    // route.
    RoadGraph[] locations = drawData.getRoutes();
    if (locations == null || locations.length == 0) {
      // Early out.
      return;
    }

    LatLngBounds bounds = locations[0].getGeometry().computeBounds();

    for (int i = 1; i < locations.length; i++) {
      LatLngBounds bound = locations[i].getGeometry().computeBounds();
      bounds = bounds.union(bound);
    }

    fitBounds(drawData, bounds);
  }

  public void animateToLastLocation(RouteSummaryData drawData) {
    if (mapWidth == 0 || mapHeight == 0) {
      // Early out while the map has no size.
      return;
    }

    if (drawData.getActiveRoute() == null) {
      return;
    }

    // Prefers the bounds of the polyline returned for -1.0f and falls back to the active route
    // geometry when that is null.
    Polyline polyline = drawData.getPolyline(-1.0f);
    LatLngBounds bounds = polyline != null ?
        polyline.getBounds() :
          drawData.getActiveRoute().getGeometry().computeBounds();
    fitBounds(drawData, bounds);
  }

  public void animateToTile(RouteStep step, boolean animate, boolean isTransitMap) {
    if (mapWidth == 0 || mapHeight == 0) {
      return; // Out early.
    }
    CameraPosition currentPos = getCameraPosition();
    CameraPosition newPos =
        currentConfig.routeStartCamera(currentPos, step, isTransitMap);
    // Passes 0 ms as the duration when animate is false.
    animateToPosition(newPos, animate ? 800 : 0);
  }

  /**
   * Selects the event source for the camera mode, map type and variant and
   * recomputes its margins when needed.
   */
  public void setCameraType(int mode, DrawMode mapType, int variant) {
    // Stored first so later move methods see the new mode.
    this.cameraType = mode;

    // The key matches a table key only when mode, the hybrid flag and variant all match, as
    // MapStateKey.equals requires.
    EventSource nextConfig =
        (EventSource) configs.get(
            new MapStateKey(mode,
                mapType == DrawMode.HYBRID,
                variant));
    // Identity comparison: reselecting the same policy keeps the cached margins.
    if (nextConfig != currentConfig) {
      currentConfig = nextConfig;

      // The new event source needs its margins set.
      dirty = false;
    }

    // Recomputes margins when the policy changed or the viewport or bottom margin was set since
    // the last recompute.
    if (!dirty) {
      int walkingMargin = 0;
      // A missing resource leaves the margin at 0 and is logged rather than thrown.
      try {
        walkingMargin =
            resources.getInteger(2131492867);
      } catch (Resources.NotFoundException nfe) {
        util.AppUtils.logException("Failed to load chevron walking margin resource.", nfe);
        util.AppUtils.logError(
            "NavigationMapController",
            "Failed to load da_mylocation_chevron_margin_walking_percent resource");
      }

      int drivingMargin = 0;
      try {
        drivingMargin =
            resources.getInteger(2131492866);
      } catch (Resources.NotFoundException nfe) {
        util.AppUtils.logException("Failed to load chevron driving margin resource.", nfe);
        util.AppUtils.logError(
            "NavigationMapController",
            "Failed to load da_mylocation_chevron_margin_percent resource");
      }

      // Variant 2 uses the walking percentage, every other variant the driving one; with mapHeight
      // 800 and a value of 25 the chevron margin is 200 pixels.
      float marginPercent = variant == 2 ?
          walkingMargin / 100.0f : drivingMargin / 100.0f;

      int margin = (int) (mapHeight * marginPercent);
      currentConfig.setChevronMargin(margin);

      // Re-sent here because a newly chosen policy has not yet received the stored bottom margin.
      currentConfig.setBottomMargin(bottomMargin);

      // The cached margins are valid until the next change.
      dirty = true;
    }
  }

  /**
   * Pads around the destination, grows to include the location's accuracy circle, adds the
   * standard screen margins, then animates to the result over 800 ms; each step widens the bounds
   * from the one before.
   */
  private void fitBounds(RouteSummaryData drawData, LatLngBounds bounds) {
    if (drawData.getDestination() != null) {
      bounds = applyPadding(bounds, drawData.getDestination().getPosition());
    }
    Location loc = drawData.getLocation();
    if (loc != null) {
      bounds = expandToLocation(bounds, loc);
    }

    bounds = computeFitPadding(bounds);
    animateToRegion(bounds, mapWidth, mapHeight, screenDensity, 800);
  }

  /**
   * Uses two dimension resources as the space needed across and down and two more as the point's
   * left and top margins.
   */
  private LatLngBounds applyPadding(LatLngBounds currentBounds, LatLng point) {
    // Keep the point inside the pixel margins.
    if (point != null) {
      GeoPoint paddingPoint =
          GeoPoint.fromE6(point.getLatitudeE6(), point.getLongitudeE6());
      int leftMargin = resources.getDimensionPixelOffset(2131427334);
      int topMargin = resources.getDimensionPixelOffset(2131427335);

      currentBounds = applyPixelPadding(
          currentBounds,
          paddingPoint,
          resources.getDimensionPixelOffset(2131427336),
          resources.getDimensionPixelOffset(2131427337),
          leftMargin,
          topMargin);
    }
    return currentBounds;
  }

  private LatLngBounds expandToLocation(LatLngBounds bounds, Location loc) {
    if (loc != null) {
      // The accuracy radius in meters becomes map units at the location's latitude and is
      // truncated to an int before building bounds around the point.
      LatLngBounds eventBounds = LatLngBounds.aroundPoint(
          GeoPoint.fromLatLng(loc.getLatitude(), loc.getLongitude()),
          (int) (loc.getAccuracy() * GeoPoint.unitsPerMeter(loc.getLatitude())));

      bounds = bounds.union(eventBounds);
    }
    return bounds;
  }

  /**
   * Extends the bounds so that the point keeps at least leftMargin pixels
   * to the left edge, horizontalSpace - leftMargin pixels to the right edge,
   * topMargin pixels to the top edge and verticalSpace - topMargin pixels to
   * the bottom edge.
   */
  LatLngBounds applyPixelPadding(LatLngBounds existingBounds, GeoPoint point,
      int horizontalSpace, int verticalSpace, int leftMargin, int topMargin) {
    // Offset of the point from the southwest corner in map units; the code treats x as growing
    // east and y as growing north.
    GeoPoint boundsEnclosure = point.subtract(existingBounds
        .getSouthWest());
    float percentOfRouteLongitudeOnScreen = (float) boundsEnclosure
    .getX() / existingBounds.getWidth();

    // Pixel position of the point if the bounds filled the map exactly: with mapWidth 400 and the
    // point 10% east of the west edge it sits at 40 px, and a leftMargin of 60 then asks for 20 px
    // more to the west.
    float screenWidthFraction = mapWidth
    * percentOfRouteLongitudeOnScreen;
    float screenHeightFraction = (float) boundsEnclosure.getY()
    / existingBounds.getHeight() * mapHeight;

    float extendWest = screenWidthFraction < leftMargin ? leftMargin
        - screenWidthFraction : 0.0f;
    // East needs horizontalSpace - leftMargin pixels: with horizontalSpace 300 and leftMargin 60,
    // the 360 px east of the point already exceed 240, so nothing is added.
    float extendEast =
        mapWidth - screenWidthFraction < horizontalSpace - leftMargin
            ? (float) horizontalSpace - leftMargin - (mapWidth - screenWidthFraction)
            : 0.0f;
    // Height is measured from the south edge, so the room to the north is mapHeight minus that
    // value.
    float extendNorth =
        mapHeight - screenHeightFraction < topMargin ? topMargin
            - (mapHeight - screenHeightFraction) : 0.0f;
    float extendSouth =
        screenHeightFraction < verticalSpace - topMargin
            ? (float) verticalSpace - topMargin - screenHeightFraction : 0.0f;

    // Hands the pixel amounts to the float overload, which turns them into map units.
    return applyPixelPadding(existingBounds, extendWest, extendEast,
        extendNorth, extendSouth);
  }

  /**
   * Pads the bounds with the standard margins, putting the extra space
   * either at the bottom or at the east side depending on the bounds' shape.
   */
  private LatLngBounds computeFitPadding(LatLngBounds bounds) {
    // Four pixel dimensions feed the layout: a margin on every side, a header height given as the
    // difference of two dimensions, and a side margin whose triple is the east padding.
    int minorSideMargin = resources.getDimensionPixelOffset(2131427372);
    int routeHeaderMargin = resources.getDimensionPixelOffset(2131427340)
        - resources.getDimensionPixelOffset(2131427339);
    int sideMarginPx = resources.getDimensionPixelOffset(2131427373);
    int horizontalMarginPx = sideMarginPx * 3;
    // Math.max keeps both sizes at least 1, so the ratio test below never divides by 0 when the
    // margins exceed the map.
    int availableWidth = Math.max(1,
        mapWidth - minorSideMargin * 2 - sideMarginPx - horizontalMarginPx);
    int availableHeight = Math.max(1,
        mapHeight - minorSideMargin * 2 - routeHeaderMargin);

    int paddingEast = 0;
    int paddingSouth;
    // Compares the bounds' size per available pixel in each direction; when width needs more per
    // pixel the fit is width-bound, so the extra space goes south and the west side margin is
    // dropped, otherwise the east side gets three side margins.
    if (bounds.getWidth() / availableWidth > bounds.getHeight() / availableHeight) {
      paddingSouth = resources.getDimensionPixelOffset(2131427376);
      sideMarginPx = 0;
    } else {
      paddingEast = horizontalMarginPx;
      paddingSouth = 0;
    }
    // West gets the side margin (0 in the width-bound case), north the header, and all four sides
    // the common margin.
    return applyPixelPadding(bounds,
        sideMarginPx + minorSideMargin,
        paddingEast + minorSideMargin,
        routeHeaderMargin + minorSideMargin,
        minorSideMargin + paddingSouth);
  }

  /**
   * Widens the ints to floats so the division in the overload below is done in floating point.
   */
  private LatLngBounds applyPixelPadding(LatLngBounds existingBounds, int padWest,
      int padEast, int padNorth, int padSouth) {
    return applyPixelPadding(existingBounds, (float) padWest,
        (float) padEast, (float) padNorth, (float) padSouth);
  }

  private LatLngBounds applyPixelPadding(LatLngBounds existingBounds,
      float padWest, float padEast, float padNorth, float padSouth) {
    // Units per pixel is the current span over the pixels left after padding, so the original
    // bounds fill the unpadded middle: a width of 3000 on a 400 px map with 50 px each side gives
    // 10 units per pixel and 500 units added west and east, and 4000 units over 400 px is again 10
    // per pixel. mapWidth must exceed padWest plus padEast.
    int extendWest =
        (int) ((existingBounds.getWidth() / (mapWidth
            - padWest - padEast)) * padWest);
    int extendEast =
        (int) ((existingBounds.getWidth() / (mapWidth
            - padWest - padEast)) * padEast);
    int extendNorth =
        (int) ((existingBounds.getHeight() / (mapHeight
            - padNorth - padSouth)) * padNorth);
    int extendSouth =
        (int) ((existingBounds.getHeight() / (mapHeight
            - padNorth - padSouth)) * padSouth);

    // West and south move the southwest corner outward, east and north move the northeast corner
    // outward.
    GeoPoint southwest = existingBounds.getSouthWest().subtract(
            new GeoPoint(extendWest, extendSouth));
    GeoPoint northeast = existingBounds.getNorthEast().add(
            new GeoPoint(extendEast, extendNorth));
    return new LatLngBounds(southwest, northeast);
  }

  public void setRouteState(PositionTracker ctrl) {
    routeState = ctrl;
  }

  /**
   * ORs the redraw flags from advancing the tracker, when one is set, with the base class flags,
   * so either can request a redraw.
   */
  @Override
  public int updateCamera(Camera cameraPosition) {
    int flags = 0;
    if (routeState != null) flags |= routeState.advance();
    return flags | super.updateCamera(cameraPosition);
  }

  @Override
  public CameraPosition getDefaultPosition() {
    // No default position is provided.
    return null;
  }

}
