// Stands in for the renderer's camera controller (with real math): holds the camera position and
// moves it (moves and animations complete at once, whatever the duration): pans, flings, zooms
// about a screen point, turns and tilts; after each move it tells its listeners and asks the view
// for a frame. bk_2 gives it the minified names that other callers use.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

import animation.CameraRequest;

import camera.CameraPosition;
import camera.CameraState;
import camera.Viewport;

import geo.GeoPoint;
import geo.LocationContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mapdata.DownloadJob;

import R.ParameterManager;

public class MapController implements CameraController {
  /** The zoom-table model type of the vector base map. */
  private enum ZoomModel { ROADS }

  private static final double WORLD = 1 << 30;
  /** At most this many tiles on each side of the target's tile are reported for prefetch. */
  private static final int MAX_TILE_RADIUS = 16;
  /** How long a fling glides on, slowing evenly to a stop. */
  private static final float FLING_SECONDS = 0.5f;

  protected final Resources resources;
  private final camera.CameraController projection;
  private CameraPosition position = Viewport.DEFAULT_POSITION;
  private final List<bm_2> gestureListeners = new CopyOnWriteArrayList<bm_2>();
  private aE_2 moveListener;
  private bC_2 restListener;
  private bD_2 policy;
  private MapViewController viewController;
  private MapRenderer renderer;
  private LocationContext locationContext;
  private float spreadDegrees;
  private volatile boolean moving;

  public MapController(Resources res) {
    resources = res;
    float density = res == null ? 1f : res.getDisplayMetrics().density;
    projection = new camera.CameraController(position, 256, 256, density);
  }

  /** The view's size in pixels and its density; the view calls this when its size changes. */
  public synchronized void setViewport(int width, int height, float density) {
    projection.setViewport(width, height, density);
  }

  /** The view to ask for a frame after each move. */
  public synchronized void setViewController(MapViewController viewController) {
    this.viewController = viewController;
  }

  /** The renderer that draws this camera. */
  public synchronized void setRenderer(MapRenderer renderer) {
    this.renderer = renderer;
  }

  public synchronized CameraPosition getCameraPosition() {
    return position;
  }

  @Override
  public CameraPosition getPosition() {
    return getCameraPosition();
  }

  /** A request is cancelled once the move is done. The cause is not reported by this stand-in. */
  @Override
  public void moveTo(CameraState state, int durationMs, int cause) {
    CameraState resolved;
    synchronized (this) {
      resolved = state.resolve(projection);
    }
    apply(resolved instanceof CameraRequest
        ? ((CameraRequest) resolved).getPosition() : (CameraPosition) resolved);
    if (state instanceof CameraRequest) {
      ((CameraRequest) state).cancel();
    }
  }

  /** The point that far from the view center becomes the target. */
  @Override
  public void scrollBy(float dx, float dy) {
    CameraPosition target;
    synchronized (this) {
      target = with(projection.fromScreen(projection.getWidth() / 2f + dx,
          projection.getHeight() / 2f + dy), position.getZoom(), position.getTilt(),
          position.getBearing());
    }
    startGesture(true, false, false, projection.getWidth() / 2, projection.getHeight() / 2);
    apply(target);
  }

  /** The map moves with the swipe as far as it glides in FLING_SECONDS. */
  @Override
  public void fling(float velocityX, float velocityY) {
    scrollBy(-velocityX * FLING_SECONDS / 2, -velocityY * FLING_SECONDS / 2);
  }

  /** The style the map is drawn in (the plain stand-in draws no styled map; it keeps the style). */
  public void setMapStyle(MapStyle style) {
    mapStyle = style;
  }

  private MapStyle mapStyle;

  @Override
  public float zoomBy(float dz, int durationMs) {
    int x = projection.getWidth() / 2;
    int y = projection.getHeight() / 2;
    startGesture(false, true, false, x, y);
    return zoomByAt(dz, x, y, durationMs);
  }

  @Override
  public float zoomByAt(float dz, float x, float y, int durationMs) {
    CameraPosition target;
    synchronized (this) {
      float zoom = clampZoom(position.getZoom() + dz, position.getTarget());
      GeoPoint fixed = projection.fromScreen(x, y);
      GeoPoint old = position.getTarget();
      double f = Math.pow(2, position.getZoom() - zoom);
      GeoPoint moved = new GeoPoint(
          (int) Math.round(fixed.getX() + wrap((double) old.getX() - fixed.getX()) * f),
          (int) Math.round(fixed.getY() + ((double) old.getY() - fixed.getY()) * f));
      target = with(moved, zoom, position.getTilt(), position.getBearing());
    }
    apply(target);
    return target.getZoom();
  }

  @Override
  public float pinchZoomAt(float dz, float x, float y) {
    startGesture(false, true, false, (int) x, (int) y);
    return zoomByAt(dz, x, y, 0);
  }

  /**
   * The map turns about the world point under (x, y): the bearing drops by the degrees and the
   * target turns about that point with the map.
   */
  @Override
  public void rotateAt(float x, float y, float degrees) {
    CameraPosition target;
    synchronized (this) {
      GeoPoint fixed = projection.fromScreen(x, y);
      GeoPoint old = position.getTarget();
      double dx = wrap((double) old.getX() - fixed.getX());
      double dy = (double) old.getY() - fixed.getY();
      double a = Math.toRadians(degrees);
      GeoPoint moved = new GeoPoint(
          (int) Math.round(fixed.getX() + dx * Math.cos(a) - dy * Math.sin(a)),
          (int) Math.round(fixed.getY() + dx * Math.sin(a) + dy * Math.cos(a)));
      moved.normalizeInto(moved);
      target = with(moved, position.getZoom(), position.getTilt(),
          position.getBearing() - degrees);
    }
    startGesture(false, false, true, (int) x, (int) y);
    apply(target);
  }

  @Override
  public void tiltBy(float degrees, int durationMs) {
    CameraPosition target;
    synchronized (this) {
      target = with(position.getTarget(), position.getZoom(), position.getTilt() + degrees,
          position.getBearing());
    }
    startGesture(false, false, true, projection.getWidth() / 2, projection.getHeight() / 2);
    apply(target);
  }

  /** Turns the map north up and flat again, keeping target and zoom. */
  public void resetOrientation() {
    CameraPosition target;
    synchronized (this) {
      target = with(position.getTarget(), position.getZoom(), 0, 0);
    }
    startGesture(false, false, true, projection.getWidth() / 2, projection.getHeight() / 2);
    apply(target);
  }

  /** Whether the camera is moving (true while the listeners of a move are told). */
  public boolean isMoving() {
    return moving;
  }

  /** The highest zoom with map data at the point: the zoom tables' vector map entry, if loaded. */
  public float getZoom() {
    return getCameraPosition().getZoom();
  }

  public float getMinZoom() {
    return camera.CameraController.MIN_ZOOM;
  }

  public float getMaxZoom(GeoPoint point) {
    if (ParameterManager.hasVectorData()) {
      ZoomTables.ZoomTable table = ParameterManager.waitForVectorData().lookup(point, ZoomModel.ROADS);
      if (table != null) {
        return Math.min(camera.CameraController.MAX_ZOOM, table.getMaxZoom());
      }
    }
    return camera.CameraController.MAX_ZOOM;
  }

  /** How far around the view, in degrees, the prefetch tiles reach. */
  public synchronized void setPrefetchRadius(float radiusDegrees) {
    spreadDegrees = Math.max(0, radiusDegrees);
  }

  /** The indoor context of the location shown; kept for the renderer. */
  public synchronized void setLocationContext(LocationContext context) {
    locationContext = context;
  }

  /** Adds a listener told when a gesture starts to move the camera. */
  public void addGestureListener(bm_2 listener) {
    gestureListeners.add(listener);
  }

  public synchronized void setMoveListener(aE_2 listener) {
    moveListener = listener;
  }

  public synchronized void setConfig(bB_2 config) {
    restListener = config.restListener;
    policy = config.policy;
  }

  private CameraPosition with(GeoPoint target, float zoom, float tilt, float bearing) {
    return new CameraPosition(target, zoom, tilt, bearing, position.getLookAhead());
  }

  private void startGesture(boolean pan, boolean zoom, boolean rotate, int x, int y) {
    for (bm_2 listener : gestureListeners) {
      listener.a(pan, zoom, rotate, x, y);
    }
  }

  /**
   * Sets the position (zoom clamped to the range at the target, tilt to 0..80, bearing to
   * 0..360), tells the listeners and asks the view for a frame.
   */
  private void apply(CameraPosition target) {
    CameraPosition now;
    List<DownloadJob> tiles;
    aE_2 onMove;
    bC_2 onRest;
    bD_2 allow;
    MapViewController view;
    synchronized (this) {
      float bearing = target.getBearing() % 360f;
      position = new CameraPosition(target.getTarget(),
          clampZoom(target.getZoom(), target.getTarget()),
          Math.max(0f, Math.min(80f, target.getTilt())), bearing < 0 ? bearing + 360f : bearing,
          target.getLookAhead());
      projection.setPosition(position);
      now = position;
      tiles = visibleTiles();
      onMove = moveListener;
      onRest = restListener;
      allow = policy;
      view = viewController;
      moving = true;
    }
    try {
      if (onMove != null) {
        onMove.a(now, tiles);
      }
      if (onRest != null && (allow == null || allow.a())) {
        onRest.a(now.getTarget(), Math.round(now.getZoom()));
      }
    } finally {
      moving = false;
    }
    if (view != null) {
      view.requestRender();
    }
  }

  /**
   * The tiles at the whole camera zoom that cover the view's corners and the spread around them,
   * at most MAX_TILE_RADIUS tiles from the target's tile each way.
   */
  private List<DownloadJob> visibleTiles() {
    int zoom = (int) Math.floor(position.getZoom());
    int count = 1 << zoom;
    double size = WORLD / count;
    GeoPoint target = position.getTarget();
    double spread = spreadDegrees * WORLD / 360;
    double minX = -spread;
    double maxX = spread;
    double minY = -spread;
    double maxY = spread;
    float[][] corners = {{0, 0}, {projection.getWidth(), 0}, {0, projection.getHeight()},
        {projection.getWidth(), projection.getHeight()}};
    for (float[] c : corners) {
      GeoPoint p = projection.fromScreen(c[0], c[1]);
      double dx = wrap((double) p.getX() - target.getX());
      double dy = (double) p.getY() - target.getY();
      minX = Math.min(minX, dx - spread);
      maxX = Math.max(maxX, dx + spread);
      minY = Math.min(minY, dy - spread);
      maxY = Math.max(maxY, dy + spread);
    }
    double left = target.getX() + WORLD / 2;
    double top = WORLD / 2 - target.getY();
    int centerX = (int) Math.floor(left / size);
    int centerY = (int) Math.floor(top / size);
    int x0 = Math.max(centerX - MAX_TILE_RADIUS, (int) Math.floor((left + minX) / size));
    int x1 = Math.min(centerX + MAX_TILE_RADIUS, (int) Math.floor((left + maxX) / size));
    x1 = Math.min(x1, x0 + count - 1);
    int y0 = Math.max(Math.max(0, centerY - MAX_TILE_RADIUS), (int) Math.floor((top - maxY) / size));
    int y1 = Math.min(Math.min(count - 1, centerY + MAX_TILE_RADIUS),
        (int) Math.floor((top - minY) / size));
    List<DownloadJob> tiles = new ArrayList<DownloadJob>();
    for (int y = y0; y <= y1; y++) {
      for (int x = x0; x <= x1; x++) {
        tiles.add(new DownloadJob(Math.floorMod(x, count), y, zoom));
      }
    }
    return tiles;
  }

  /** The zoom kept within the range, up to the highest zoom with map data at the point. */
  private float clampZoom(float zoom, GeoPoint at) {
    return Math.max(camera.CameraController.MIN_ZOOM, Math.min(getMaxZoom(at), zoom));
  }

  /** An x difference taken the short way round the world. */
  private static double wrap(double dx) {
    return dx - WORLD * Math.rint(dx / WORLD);
  }

  private float scaleFactor = 1f;

  /** How much larger than the default the map's labels and lines are drawn. */
  public void setScaleFactor(float factor) {
    scaleFactor = factor;
  }

  /** Runs the animation; the stand-in jumps to its target at once. */
  public void animateCamera(camera.CameraAnimation animation, int durationMs) {
    CameraPosition target = animation.getTarget();
    if (target != null) {
      apply(target);
    }
  }

  public void animateToPosition(CameraPosition target, int durationMs) {
    if (target != null) {
      apply(target);
    }
  }

  /**
   * Moves to the center of the box at the largest zoom (not above the current one's maximum)
   * that shows all of it in a view of the given size.
   */
  public void animateToRegion(geo.LatLngBounds bounds, int width, int height, float density,
      int durationMs) {
    double unitsWide = Math.max(1, bounds.getWidth());
    double unitsHigh = Math.max(1, bounds.getHeight());
    double fit = Math.min(Math.max(1, width) / (density * unitsWide),
        Math.max(1, height) / (density * unitsHigh));
    // At zoom z one pixel covers 2^(22 - z) / density units.
    float zoom = (float) (22 + Math.log(fit) / Math.log(2));
    zoom = Math.max(camera.CameraController.MIN_ZOOM, Math.min(camera.CameraController.MAX_ZOOM, zoom));
    CameraPosition now = getCameraPosition();
    apply(new CameraPosition(bounds.getCenter(), zoom, 0, 0, now.getLookAhead()));
  }

  /**
   * Called by the renderer before each frame with the camera it draws; returns the redraw flags
   * (none: the stand-in camera does not move by itself).
   */
  public int updateCamera(camera.Camera camera) {
    return 0;
  }

  /** The position a new map starts at. */
  public CameraPosition getDefaultPosition() {
    return Viewport.DEFAULT_POSITION;
  }
}
