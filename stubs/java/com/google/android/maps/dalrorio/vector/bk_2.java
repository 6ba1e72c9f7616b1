// Stands in for the renderer's camera controller (with real math): holds the camera position,
// moves it (moves and animations complete at once, whatever the duration), pans, zooms about a
// screen point and tells its listeners. The minified names are the ones the callers use.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

import animation.CameraRequest;

import camera.CameraController;
import camera.CameraPosition;
import camera.CameraState;
import camera.Viewport;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import mapdata.DownloadJob;
import mapdata.LocationContext;

import R.ParameterManager;

public class bk_2 {
  /** The zoom-table model type of the vector base map. */
  private enum Model { ROADS }

  private static final double WORLD = 1 << 30;
  /** At most this many tiles on each side of the target's tile are reported for prefetch. */
  private static final int MAX_TILE_RADIUS = 16;

  private final CameraController camera;
  private CameraPosition position = Viewport.DEFAULT_POSITION;
  private bm_2 gestureListener;
  private aE_2 moveListener;
  private bC_2 restListener;
  private bD_2 policy;
  private LocationContext locationContext;
  private float spreadDegrees;
  private volatile boolean moving;

  public bk_2(Resources res) {
    float density = res == null ? 1f : res.getDisplayMetrics().density;
    camera = new CameraController(position, 256, 256, density);
  }

  /** The view's size in pixels and its density; the view calls this when its size changes. */
  public synchronized void setViewport(int width, int height, float density) {
    camera.setViewport(width, height, density);
  }

  /** The current position. */
  public synchronized CameraPosition f() {
    return position;
  }

  public void a(CameraPosition target, int durationMs) {
    a(target, durationMs, -1);
  }

  /**
   * Moves to a position, or to what a request resolves to; a request is cancelled once the move
   * is done. The cause is not reported by this stand-in.
   */
  public void a(CameraState state, int durationMs, int cause) {
    CameraState resolved;
    synchronized (this) {
      resolved = state.resolve(camera);
    }
    moveTo(resolved instanceof CameraRequest
        ? ((CameraRequest) resolved).getPosition() : (CameraPosition) resolved);
    if (state instanceof CameraRequest) {
      ((CameraRequest) state).cancel();
    }
  }

  /** Pans by a pixel distance: the point that far from the view center becomes the target. */
  public void b(float dx, float dy) {
    CameraPosition target;
    synchronized (this) {
      target = with(camera.fromScreen(camera.getWidth() / 2f + dx, camera.getHeight() / 2f + dy),
          position.getZoom(), position.getTilt(), position.getBearing());
    }
    startGesture(true, false, false, camera.getWidth() / 2, camera.getHeight() / 2);
    moveTo(target);
  }

  /** Zooms by dz levels keeping the world point under screen point (x, y) there; the new zoom. */
  public float a(float dz, float x, float y, int durationMs) {
    CameraPosition target;
    synchronized (this) {
      float zoom = clampZoom(position.getZoom() + dz);
      GeoPoint fixed = camera.fromScreen(x, y);
      GeoPoint old = position.getTarget();
      double f = Math.pow(2, position.getZoom() - zoom);
      GeoPoint moved = new GeoPoint(
          (int) Math.round(fixed.getX() + wrap((double) old.getX() - fixed.getX()) * f),
          (int) Math.round(fixed.getY() + ((double) old.getY() - fixed.getY()) * f));
      target = with(moved, zoom, position.getTilt(), position.getBearing());
    }
    moveTo(target);
    return target.getZoom();
  }

  /** Pinch zoom by dz levels about (sx, sy); the new zoom. */
  public float b(float dz, float sx, float sy) {
    startGesture(false, true, false, (int) sx, (int) sy);
    return a(dz, sx, sy, 0);
  }

  /** Zooms by dz levels about the view center. */
  public void b(float dz, int durationMs) {
    int x = camera.getWidth() / 2;
    int y = camera.getHeight() / 2;
    startGesture(false, true, false, x, y);
    a(dz, x, y, durationMs);
  }

  /** Turns the map north up and flat again, keeping target and zoom. */
  public void h() {
    CameraPosition target;
    synchronized (this) {
      target = with(position.getTarget(), position.getZoom(), 0, 0);
    }
    startGesture(false, false, true, camera.getWidth() / 2, camera.getHeight() / 2);
    moveTo(target);
  }

  /** Whether the camera is moving (true while the listeners of a move are told). */
  public boolean i() {
    return moving;
  }

  /** The highest zoom with map data at the point: the zoom tables' vector map entry, if loaded. */
  public float a(GeoPoint point) {
    if (ParameterManager.hasVectorData()) {
      ZoomTables.ZoomTable table = ParameterManager.waitForVectorData().lookup(point, Model.ROADS);
      if (table != null) {
        return Math.min(d(), table.getMaxZoom());
      }
    }
    return d();
  }

  public static float d() {
    return CameraController.MAX_ZOOM;
  }

  public static float e() {
    return CameraController.MIN_ZOOM;
  }

  /** How far around the view, in degrees, the prefetch tiles reach. */
  public synchronized void c(float radiusDegrees) {
    spreadDegrees = Math.max(0, radiusDegrees);
  }

  /** The indoor context of the location shown; kept for the renderer. */
  public synchronized void a(LocationContext context) {
    locationContext = context;
  }

  public synchronized void a(bm_2 listener) {
    gestureListener = listener;
  }

  public synchronized void a(aE_2 listener) {
    moveListener = listener;
  }

  public synchronized void a(bB_2 config) {
    restListener = config.restListener;
    policy = config.policy;
  }

  private CameraPosition with(GeoPoint target, float zoom, float tilt, float bearing) {
    return new CameraPosition(target, zoom, tilt, bearing, position.getLookAhead());
  }

  private void startGesture(boolean pan, boolean zoom, boolean rotate, int x, int y) {
    bm_2 listener;
    synchronized (this) {
      listener = gestureListener;
    }
    if (listener != null) {
      listener.a(pan, zoom, rotate, x, y);
    }
  }

  /** Sets the position (zoom clamped to the range, tilt to 0..80, bearing to 0..360) and tells. */
  private void moveTo(CameraPosition target) {
    CameraPosition now;
    List<DownloadJob> tiles;
    aE_2 onMove;
    bC_2 onRest;
    bD_2 allow;
    synchronized (this) {
      float bearing = target.getBearing() % 360f;
      position = new CameraPosition(target.getTarget(), clampZoom(target.getZoom()),
          Math.max(0f, Math.min(80f, target.getTilt())), bearing < 0 ? bearing + 360f : bearing,
          target.getLookAhead());
      camera.setPosition(position);
      now = position;
      tiles = visibleTiles();
      onMove = moveListener;
      onRest = restListener;
      allow = policy;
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
    float[][] corners = {{0, 0}, {camera.getWidth(), 0}, {0, camera.getHeight()},
        {camera.getWidth(), camera.getHeight()}};
    for (float[] c : corners) {
      GeoPoint p = camera.fromScreen(c[0], c[1]);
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

  private static float clampZoom(float zoom) {
    return Math.max(e(), Math.min(d(), zoom));
  }

  /** An x difference taken the short way round the world. */
  private static double wrap(double dx) {
    return dx - WORLD * Math.rint(dx / WORLD);
  }
}
