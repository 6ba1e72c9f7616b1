package app.map.view;

import mapframework.AbstractMapController;
import geo.LatLng;
import mapframework.SearchRequest;
import mapframework.ZoomLevel;

import android.graphics.Point;

import camera.CameraController;
import camera.CameraPosition;

import com.google.android.maps.dalrorio.vector.aE_2;
import com.google.android.maps.dalrorio.vector.bk_2;
import com.google.android.maps.dalrorio.vector.bm_2;
import com.google.googlenav.android.GestureCounter;
import com.google.googlenav.android.AndroidSuggestListener;

import geo.GeoConverter;

import geo.LocationContext;
import geo.GeoPoint;
import mapdata.VisibleBounds;

/**
 * Wraps the vector map controller {@code bk_2} so it can be used through the
 * map framework's controller interface.
 */
public class MapController extends AbstractMapController implements bm_2 {

  /**
   * The backing implementation of the newer MapController. This does
   * the real work while this class translates between the old-style map
   * framework and the new one.
   */
  private final bk_2 controller;
  /**
   * The map view this controller belongs to.
   */
  final PrefetchMapView outer;
  
  /** Used to post prefetch tile updates. */
  final AndroidSuggestListener suggestListener;
  
  /**
   * Reused points for converting between LatLng and the vector framework,
   * to avoid allocations for each conversion.
   */
  private final GeoPoint tempPointA = new GeoPoint();
  /**
   * These scratch points, tempFloats and the camera are shared, so every method that uses them is
   * synchronized.
   */
  private final GeoPoint tempPointB = new GeoPoint();

  /** Used to simulate canvases of different sizes */
  private float zoomScale = 1.0f;

  /** The translator between LatLng and Point. */
  private final CameraController camera;
  
  /** Delayed request to perform a pan and zoom. */
   PendingZoomRequest pendingZoom;
  
  /** Temporary storage for on-the-fly calculations */
  private final float[] tempFloats = new float[8];

  private final aE_2 zoomListener = new ListenerAdapter(this);

  public MapController(bk_2 mapController,
                       PrefetchMapView outer, SearchRequest initialSearchRequest, 
                       AndroidSuggestListener suggestListener) {
    controller = mapController;
    controller.a(this);
    this.outer = outer;
    this.suggestListener = suggestListener;
    final CameraPosition initialPosition = createCameraPosition(
        initialSearchRequest, 1.0f);
    // The camera starts with the view size at scale 1. setViewSize then re-applies it with
    // zoomScale.
    this.camera = new CameraController(initialPosition,
            outer.getWidth(), outer.getHeight(), 1.0f);
    controller.a(zoomListener);
    // Jumps to the initial position with duration 0.
    controller.a(initialPosition, 0);
    setViewSize(outer.getWidth(), outer.getHeight());
    controller.a(GestureCounter.INSTANCE);
  }

  @Override
  public void a(boolean horizontalPanning, boolean zooming,
                      boolean rotating, int centerX, int centerY) {
    super.a(horizontalPanning, zooming, rotating, centerX, centerY);
  }

  @Override
  public void m() {
    super.m();
  }

  static CameraPosition createCameraPosition(SearchRequest searchRequest,
      float zoomRatio) {
    final LatLng latlng = searchRequest.getCenter();
    return new CameraPosition(
        GeoConverter.toGeoPoint(latlng),
        toFloatZoom(searchRequest.getZoom(), zoomRatio),
        0, 0, 0
    );
  }
  
  /**
   * Camera zoom is one below ZoomLevel. For example, ZoomLevel 15 gives 14.0. This is the inverse
   * of toZoomLevel.
   */
  public static float toFloatZoom(ZoomLevel zoomLevel, float zoomRatio) {
    float zoom = zoomLevel.getValue();
    zoom--;
    return zoom;
  }

  @Override
  public synchronized void setViewSize(int width, int height) {
    super.setViewSize(width, height);
    camera.setViewport(width, height, zoomScale);
  }
  
  /**
   * Sets the scale factor the view renders with.
   * 
   * @param zoomScale The scale factor the view should render with
   */
  public synchronized void setZoomScale(float zoomScale) {
    // Reuses the current width and height fields and only changes the scale.
    camera.setViewport(width, height, zoomScale);
    this.zoomScale = zoomScale;
  }
  
  @Override
  public synchronized float toMapDistance(int pixels, LatLng latlng) {
    // The shared camera is first synced to the live position, since other calls may have moved it.
    camera.setPosition(controller.f());
    GeoConverter.toGeoPoint(latlng, tempPointA);
    final float cameraZoom = camera.getZoomAt(tempPointA, true);
    // Units per pixel depend on the point's projected Y, so the same pixel count gives different
    // distances at different latitudes.
    final float degreesPerPixel = camera.getUnitsPerPixel((float) tempPointA.getProjectedY(),
                                     cameraZoom);
    return pixels * degreesPerPixel;
  }

  
  @Override
  public synchronized int getZoomSpan() {
    camera.setPosition(controller.f());
    return computeZoomSpan();
  }

  @Override
  public synchronized int getHeading() {
    camera.setPosition(controller.f());
    return computeHeading();
  }
  
  @Override
  public synchronized int getZoomSpan(SearchRequest searchRequest) {
    camera.setPosition(createCameraPosition(searchRequest, zoomScale));
    return computeZoomSpan();
  }
  
  @Override
  public synchronized int getHeading(SearchRequest searchRequest) {
    camera.setPosition(createCameraPosition(searchRequest, zoomScale));
    return computeHeading();
  }

  /** Retrieves the vertical map span. */
  private int computeZoomSpan() {
    final VisibleBounds bounds = camera.getVisibleBounds();
    final int topRight = bounds.getTopRight().getLatitude();
    final int topLeft = bounds.getTopLeft().getLatitude();
    final int bottomLeft = bounds.getBottomLeft().getLatitude();
    final int bottomRight = bounds.getBottomRight().getLatitude();
    // Span is the largest corner latitude minus the smallest, which holds under rotation. For
    // example, corners 10, 12, 3 and 5 give 9.
    return Math.max(topRight, Math.max(topLeft, Math.max(bottomLeft, bottomRight)))
        - Math.min(topRight, Math.min(topLeft, Math.min(bottomLeft, bottomRight)));
  }

  /** Retrieves the current heading. */
  private int computeHeading() {
    int heading = camera.getVisibleBounds().getOrigin().getProjectedY();
    tempPointA.set(heading, 0);
    return (int) tempPointA.getLongitude();
  }
  
  /** A snapshot of the camera: its current position over the view's size. */
  public synchronized CameraController getViewport() {
    return new CameraController(controller.f(), camera.getWidth(), camera.getHeight(), zoomScale);
  }

  @Override
  public LatLng getCenter() {
    return toLatLng(controller.f());
  }

  
  private synchronized LatLng toLatLng(CameraPosition cameraPosition) {
    camera.setPosition(cameraPosition);
    return GeoConverter.toLatLng(camera.getTarget());
  }
  
  
  @Override
  public ZoomLevel getZoom() {
    return toZoomLevel(controller.f());
  }

  public ZoomLevel getZoomLevel() {
    return getZoom();
  }
  
  @Override
  public float getBearing() {
    return controller.f().getBearing();
  }

  /**
   * For example, camera zoom 14.6 becomes 15.6: ROUND gives 16, FLOOR gives 15 and CEILING gives
   * 16. The result is then capped at 22.
   */
  protected ZoomLevel toZoomLevel(float zoomLevel, ZoomRounding rounding) {
    // The ZoomLevel is one above the fractional camera zoom; add 1 and
    // convert it according to the specified rounding.

    zoomLevel++;
    int roundedZoom;
    switch (rounding) {
    case ROUND:
      roundedZoom = Math.round(zoomLevel);
      break;
    case FLOOR:
      roundedZoom = (int) Math.floor(zoomLevel);
      break;
    case CEILING:
      roundedZoom = (int) Math.ceil(zoomLevel);
      break;
    default:
      roundedZoom = Math.round(zoomLevel);
    }
    // Zoom levels above 22 are not allowed.
    roundedZoom = Math.min(roundedZoom, 22);
    return ZoomLevel.fromLevel(roundedZoom);
  }

  private ZoomLevel toZoomLevel(CameraPosition cameraPosition) {
    return toZoomLevel(cameraPosition.getZoom(), ZoomRounding.ROUND);
  }
  
  @Override
  public SearchRequest getCurrentRequest() {
    final CameraPosition cameraPosition = controller.f();
    final SearchRequest currentRequest = outer.getSearchRequest();
    return new SearchRequest(toLatLng(cameraPosition),
        toZoomLevel(cameraPosition),
        currentRequest.getMapMode(),
        currentRequest.hasLayerOverride(),
        currentRequest.getOptions());
  }

  @Override
  public void changeMapMode(int mapType) {
    outer.setMapMode(mapType);
  }

  @Override
  public synchronized void moveTo(LatLng latLng, ZoomLevel zoomLevel) {
    moveCamera(latLng, zoomLevel, false);
  }
  
  @Override
  public synchronized void animateTo(LatLng latLng, ZoomLevel zoomLevel) {
    moveCamera(latLng, zoomLevel, true);
  }
  
  private synchronized void moveCamera(LatLng latLng, ZoomLevel zoomLevel,
          boolean withAnimation) {
    final CameraPosition cameraPosition = controller.f();
    float zoom = cameraPosition.getZoom();
    // If we're not given a specified zoom-level we keep the current one.
    if (zoomLevel != null) {
      zoom = toFloatZoom(zoomLevel, zoomScale);
      // Keep the current fractional zoom when it rounds to the same level.
      if (Math.round(cameraPosition.getZoom()) == Math.round(zoom)) {
        zoom = cameraPosition.getZoom();
      }
    }

    // The camera must match the live position before the target is projected to screen
    // coordinates.
    camera.setPosition(cameraPosition);
    final int canvasCenterX = width / 2;
    final int canvasCenterY = height / 2;
    GeoConverter.toGeoPoint(latLng, tempPointA);
    final int[] centerDelta = camera.toScreen(tempPointA);
    final int distanceToCenterX = centerDelta[0] - canvasCenterX;
    final int distanceToCenterY = centerDelta[1] - canvasCenterY;
    // The squares are computed in double so large pixel offsets cannot overflow int.
    final int distanceToCenter = (int) Math.sqrt(
        (double) distanceToCenterX * distanceToCenterX +
        (double) distanceToCenterY * distanceToCenterY);
    
    // The target keeps the current tilt and bearing.
    final CameraPosition targetPosition = new CameraPosition(tempPointA, zoom,
        cameraPosition.getTilt(), cameraPosition.getBearing(), 0);
    if (targetPosition.equals(controller.f())) {
      // We're already at the correct position.
      return;
    }
    if (withAnimation) {
      // A live pending request is retargeted in place. tryUpdate changes only its point and keeps
      // its zoom.
      if (pendingZoom != null && pendingZoom.tryUpdate(targetPosition)) {
        // We're already animating there; the pending request now has the
        // new target.
        return;
      }
      // When the zoom is unchanged and the target is under 15 pixels away, the animated path does
      // nothing.
      if (!isNear(targetPosition, distanceToCenter)) {
        a(!tempPointA.equals(camera.getTarget()),
            zoom != camera.getZoom(), true,
            distanceToCenterX, distanceToCenterY);

        pendingZoom = new PendingZoomRequest(targetPosition);
        final int duration;
        // A zoom change passes -1 as the duration. A pure pan scales the duration with pixel
        // distance.
        if (pendingZoom.getPosition().getZoom() != controller.f().getZoom()) {
          duration = -1; 
        } else {
          duration = getAnimationDuration(
             distanceToCenter);
        }
        controller.a(pendingZoom, duration, -1);
      }
    } else {
      a(!tempPointA.equals(camera.getTarget()),
          zoom != camera.getZoom(), true,
          distanceToCenterX, distanceToCenterY);
      controller.a(targetPosition, -1, -1);
    }
  }
  
  private boolean isNear(CameraPosition cameraPosition,  int pixelDistance) {
    return cameraPosition.equals(controller.f()) ||
         (cameraPosition.getZoom() == camera.getZoom() && pixelDistance < 15);
  }
  
  @Override
  public void centerOnLocations(LatLng[] locations, int first, int last, int total,
      ZoomLevel fakeZoomLevel) {
    if (locations == null) {
      return;
    }
    // Only locations[last] is used, and a null array is ignored.
    centerOn(locations[last], fakeZoomLevel);
  }

  @Override
  public synchronized void panTo(int x, int y) {
    controller.b((float) x, (float) y);
  }

  @Override
  public void recenter() {
    controller.h();
  }

  /**
   * Zooms to the given level around the given screen point.
   */
  @Override
  protected synchronized void zoomAt(ZoomLevel zoomLevel,
      int x, int y) {
    final float zoom = toFloatZoom(zoomLevel, zoomScale);
    // The delta is relative to the live zoom. For example, a target of 14.0 from 12.5 gives 1.5.
    final float zoomDelta = zoom - controller.f().getZoom();
    startChange(false, true, true);
    controller.a(zoomDelta, x, y, 330);
  }

  /**
   * Sets the map center and zoom level without an animation.
   * <p>
   * @param latLng The coordinate to set the map center to
   * @param zoomLevel The zoom level to set the map to
   */
  @Override
  protected synchronized void setPosition(LatLng latLng, ZoomLevel zoomLevel) {
    final CameraPosition position = controller.f();
    GeoConverter.toGeoPoint(latLng, tempPointA);
    final float zoom = toFloatZoom(zoomLevel, zoomScale);
    final CameraPosition setTo = new CameraPosition(
      tempPointA, zoom, 
      position.getTilt(), position.getBearing(), 0
    );
    controller.a(setTo, 0);
  }

  /**
   * Gets the zoom level the controller computes for the given location,
   * plus one and capped at 22.
   */
  @Override
  public synchronized int getBestZoom(LatLng latLng) {
    GeoConverter.toGeoPoint(latLng, tempPointA);
    float zoom = controller.a(tempPointA);
    // Truncates, then adds one and caps at 22. For example, 17.7 gives 18.
    return Math.min((int) zoom + 1, 22);
  }
  
  /** Returns true if the map cannot zoom in any further. */
  @Override
  public boolean isZoomedInFully() {
    float zoom = controller.f().getZoom();
    // FLOOR makes a fractional zoom count as the lower level. For example, 20.5 counts as 21. Any
    // of three limits ends zooming in.
    ZoomLevel canonicalZoom = toZoomLevel(zoom, ZoomRounding.FLOOR);
    if (canonicalZoom.nextLevel() == null) {
      return true;
    }
    if (canonicalZoom.getValue() >= getBestZoom(getCenter())) {
      return true;
    }
    float maxZoom = bk_2.d();
    if (zoom >= maxZoom) {
      return true;
    }
    return false;
  }

  /** Returns true if the map cannot zoom out any further. */
  @Override
  public boolean isZoomedOutFully() {
    float zoom = controller.f().getZoom();
    // CEILING makes a fractional zoom count as the higher level. For example, 0.3 counts as level
    // 2.
    ZoomLevel canonicalZoom = toZoomLevel(zoom, ZoomRounding.CEILING);
    if (canonicalZoom.previousLevel() == null) {
      return true;
    }
    float minZoom = controller.e();
    if (zoom <= minZoom) {
      return true;
    }
    return false;
  }

  /**
   * Sets a global view spread.
   * @param targetRadius the target radius in degrees.
   */
  public void setViewSpread(float targetRadius) {
    controller.c(targetRadius);
  }

  /** Stops the camera where it is, ending a running move. */
  public void stopFollowing() {
    moveTo(getCenter(), null);
  }

  @Override
  public boolean isMoving() {
    return controller.i();
  }

  @Override
  protected synchronized void projectPoint(LatLng copyright, ZoomLevel initialZoom,
      LatLng finalCenter,
      Point finalPoint) {
    final CameraPosition cameraPosition = controller.f();
    GeoConverter.toGeoPoint(copyright, tempPointA);
    GeoConverter.toGeoPoint(finalCenter, tempPointB);
    
    final float finalZoom = toFloatZoom(initialZoom, zoomScale);
    // This local shadows the camera field. project still uses the field and positions it from this
    // value.
    final CameraPosition camera = new CameraPosition(
        tempPointA, finalZoom,
        cameraPosition.getTilt(), cameraPosition.getBearing(),
        0
    );
    project(tempPointB, camera, finalPoint);
  }

  @Override
  protected synchronized void projectPoint(LatLng copyright, Point finalPoint) {
    GeoConverter.toGeoPoint(copyright, tempPointA);
    project(tempPointA, controller.f(), finalPoint);
  }

  /**
   * Determines the on-screen location of the given point under 
   * the given {@code cameraPosition} and returns it as {@code finalPoint}.
   * 
   * @param cameraPosition the camera parameters to use for the projection
   * @param finalPoint the out-parameter that will be assigned the rounded 
   *        screen location of {@code finalCenter}
   * @param finalCenter the point to project onto the screen
   */
  private synchronized void project(GeoPoint finalCenter,
      CameraPosition cameraPosition, Point finalPoint) {
    camera.setPosition(cameraPosition);
    camera.toScreen(finalCenter, tempFloats);
    // Screen coordinates are rounded to the nearest pixel.
    finalPoint.set(Math.round(tempFloats[0]), Math.round(tempFloats[1]));
  }
  
  @Override
  protected synchronized LatLng screenToLatLng(LatLng center, ZoomLevel zoomLevel, int x,
      int y) {
    final CameraPosition originalPoint = controller.f();
    GeoConverter.toGeoPoint(center, tempPointA);
    final float zoom = toFloatZoom(zoomLevel, zoomScale);
    final CameraPosition cameraPosition = new CameraPosition(
        tempPointA, zoom,
        originalPoint.getTilt(), originalPoint.getBearing(),
        0
    );
    return toLatLng(x, y, cameraPosition);
  }

  /**
   * Transforms on-screen location {code x} and {code y} into latitude 
   * and longitude given the perspective described by {@code cameraPosition}.
   * 
   * @param x the horizontal screen coordinate.
   * @param y the vertical screen coordinate.
   * @return absolute map location for the specified location.
   */
  /** The touch detector of the map view this controller moves. */
  public gesture.ViewState getGestureController() {
    return outer.mapView.getGestureDetector();
  }

  @Override
  public LatLng pointToLatLng(int x, int y) {
    return toLatLng(x, y, controller.f());
  }

  private synchronized LatLng toLatLng(int x, int y, CameraPosition cameraPosition) {
    camera.setPosition(cameraPosition);
    return GeoConverter.toLatLng(camera.fromScreen(x, y));
  }

  
  /**
   * Reports a pan around the given screen point.
   */
  public void notifyPan(int lt_x, int lt_y) {
    // Reported as a pan without zoom, around the given point.
    a(true, false, true, lt_x, lt_y);
  }

  /**
   * Reports a zoom around the given screen point.
   */
  public void notifyZoom(int lt_x, int lt_y) {
    // Reported as a zoom without pan, around the given point.
    a(false, true, true, lt_x, lt_y);
  }

  @Override
  public void setLocationContext(LocationContext center) {
    controller.a(center);
  }  

  /** Makes the entries of the map's options menu. */
  public menu.MenuBuilder getMenuBuilder() {
    return new menu.MenuBuilder();
  }

  // placepage
  /** The width of the map view in longitude, in microdegrees. */
  public int getSpanX() {
    return Math.abs(pointToLatLng(camera.getWidth(), 0).getLongitude()
        - pointToLatLng(0, 0).getLongitude());
  }

  /** The height of the map view in latitude, in microdegrees. */
  public int getSpanY() {
    return Math.abs(pointToLatLng(0, camera.getHeight()).getLatitude()
        - pointToLatLng(0, 0).getLatitude());
  }

  // offers2: the user's location as the offers see it (OfferManager)
  /** The map's mode (map, satellite, ...) of the current request. */
  public int getMapMode() {
    return getCurrentRequest().getMapMode();
  }

  /** The user's location, or null before a fix. */
  public LatLng getCurrentLocation() {
    app.location.LocationProvider provider = app.location.LocationProvider.getInstance();
    return provider == null ? null : provider.getLatLng();
  }

  public location.LocationStatus getLocationStatus() {
    return location.LocationStatus.of(app.location.LocationProvider.getInstance());
  }

  /** The listener hears when the user's location is first known (after a fix). */
  public void addListener(final location.SpeedSource listener) {
    app.location.LocationProvider.getInstance().addListener(
        new app.location.LocationUpdateListener() {
          private boolean ready;

          @Override
          public void onLocationUpdate(LatLng location, app.location.SegmentType entry) {
            if (location != null && !ready) {
              ready = true;
              listener.onLocationReady();
            }
          }

          @Override
          public void onItemUpdate(int index, app.location.SegmentType entry) {
          }
        });
  }
}
