// Stand-in for the map renderer: draws the map plainly with android.graphics, on the map view's
// canvas in its onDraw (no GL, no render thread). A frame is the draw mode's background, the
// roads of the map tiles in view (fetched from the map server, see VectorTiles) as plain lines,
// the added map models as tile grids colored by model type, then the overlays in the order they
// were added (those on top last), then the info bubble. The camera comes from the controller; a
// frame that finds it moved tells the hit tester's camera listeners, and half a second without a
// move tells them the map is idle.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import cache.LabelCache;
import camera.CameraPosition;
import camera.Viewport;
import events.EventBus;
import geo.GeoPoint;
import hittest.HitTester;
import label.TileCache;
import mapdata.DownloadJob;
import model.ModelFactory;
import model.ModelInstance;
import model.ModelType;
import theme.LabelTheme;

import java.util.ArrayList;
import java.util.List;

public class MapRenderer implements CheckinItemAdapter {
  private static final int WORLD = 1 << 30;
  /** At most this many tile rows or columns are drawn. */
  private static final int MAX_TILES = 24;
  private static final long FADE_MS = 300;
  private static final long IDLE_MS = 500;
  /** The colors roads are drawn in: main roads and streets. */
  static final int ROAD_MAIN = Color.rgb(0xf5, 0xb0, 0x41);
  static final int ROAD_STREET = Color.WHITE;

  private final MapViewController viewController;
  private final float density;
  private final ArrayList overlays = new ArrayList();
  private final List models = new ArrayList();
  private final HitTester hitTester = new HitTester();
  private final DisplayState displayState = new DisplayState();
  private final TileCache tileCache = new TileCache();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final VectorTiles tiles = new VectorTiles(this::requestRender);
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Runnable idleCheck = new Runnable() {
    @Override
    public void run() {
      hitTester.notifyMapIdle();
    }
  };

  private MapController controller;
  private Projection projection;
  private DrawMode drawMode = DrawMode.NORMAL;
  private LabelTheme labelTheme;
  private BubbleOverlay bubble;
  private BubbleTapListener bubbleTapListener;
  private LayerItemListener labelListener;
  private AddressCallback mapModel;
  private EventBus eventBus;
  private List importantLabelFeatures;
  private int copyrightPaddingLeft;
  private int copyrightPaddingBottom;
  private int mapMode;
  private int distancePenaltyFactor;
  private Viewport lastViewport;
  private CameraPosition lastPosition;
  private int framesSinceStats;
  private boolean dirty;
  private boolean destroyed;

  public MapRenderer(MapViewController viewController, Resources resources, Viewport viewport,
      Projection projection, LabelCache labelCache, Object unused) {
    this.viewController = viewController;
    this.density = resources.getDisplayMetrics().density;
    this.lastViewport = viewport;
    this.projection = projection;
  }

  /** The map view the frames are drawn in. */
  VectorMapView getView() {
    return viewController.getView();
  }

  /** Asks the view for a new frame. */
  void requestRender() {
    viewController.requestRender();
  }

  // The frame.

  /** A frame of the view's size for the controller's camera (the default one before it has one). */
  @Override
  public void drawFrame(Canvas canvas, int width, int height) {
    MapController camera = controller;
    draw(canvas, new Viewport(camera != null ? camera.getCameraPosition()
        : Viewport.DEFAULT_POSITION, width, height, density));
  }

  /** Draws one frame of the map for the camera view (called from the view's onDraw). */
  public synchronized void draw(Canvas canvas, Viewport viewport) {
    lastViewport = viewport;
    framesSinceStats++;
    canvas.drawColor(background(drawMode));
    if (destroyed) {
      return;
    }
    drawRoads(canvas, viewport);
    boolean fading = false;
    for (int i = 0; i < models.size(); i++) {
      ModelType type = (ModelType) models.get(i);
      ModelInstance model = ModelFactory.get(type);
      if (model == null || !model.isVisible()
          || viewport.getZoom() < model.getConfig().getMinZoom()) {
        continue;
      }
      float alpha = 1f;
      if (model.getConfig().isAnimated()) {
        alpha = Math.min(1f, (System.currentTimeMillis() - model.getCreatedAt()) / (float) FADE_MS);
        fading |= alpha < 1f;
      }
      drawTiles(canvas, viewport, withAlpha(modelColor(type), alpha), i * 3 * density, false);
    }
    Object[] snapshot = overlays.toArray();
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < snapshot.length; i++) {
        if (((ShowPlaceholderRunnable) snapshot[i]).isOnTop() == (pass == 1)) {
          ((ShowPlaceholderRunnable) snapshot[i]).draw(canvas, viewport);
        }
      }
    }
    if (bubble != null) {
      bubble.draw(canvas, viewport);
    }
    if (fading) {
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          requestRender();
        }
      }, 16);
    }
    noteCamera();
  }

  /** Tells the camera listeners when the camera moved since the last frame. */
  private void noteCamera() {
    CameraPosition position = controller == null ? null : controller.getCameraPosition();
    if (position == null || position.equals(lastPosition)) {
      return;
    }
    boolean zoomChanged = lastPosition == null || lastPosition.getZoom() != position.getZoom();
    boolean moved = lastPosition == null || !lastPosition.getTarget().equals(position.getTarget())
        || lastPosition.getBearing() != position.getBearing()
        || lastPosition.getTilt() != position.getTilt();
    lastPosition = position;
    hitTester.notifyCameraChanged(false, moved, zoomChanged, 0, 0);
    mainHandler.removeCallbacks(idleCheck);
    mainHandler.postDelayed(idleCheck, IDLE_MS);
  }

  private static int background(DrawMode mode) {
    switch (mode) {
      case HYBRID:
        return Color.rgb(0x3a, 0x4a, 0x3a);
      case TERRAIN:
        return Color.rgb(0xe3, 0xdc, 0xc8);
      case RASTER_ONLY:
        return Color.rgb(0xdd, 0xdd, 0xdd);
      case NIGHT:
        return Color.rgb(0x22, 0x26, 0x2e);
      default:
        return Color.rgb(0xed, 0xea, 0xe2);
    }
  }

  /** The color a model type's tiles are drawn in. */
  static int modelColor(ModelType type) {
    switch (type) {
      case TRAFFIC:
        return Color.rgb(0x4c, 0xaf, 0x50);
      case HYBRID:
      case SATELLITE:
        return Color.rgb(0x6b, 0x8e, 0x6b);
      case TERRAIN:
        return Color.rgb(0xb5, 0x9b, 0x6d);
      case OVERLAY:
      case BASE_OVERLAY:
      case LAYERS:
      case LAYER_OVERRIDE:
        return Color.rgb(0x5c, 0x7c, 0xfa);
      default:
        return Color.rgb(0xc8, 0xc2, 0xb4);
    }
  }

  private static int withAlpha(int color, float alpha) {
    return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color),
        Color.blue(color));
  }

  /**
   * Draws the tiles that the view shows at the camera's whole zoom as quadrilaterals, each inset
   * by the given pixels, outlined or filled in the color.
   */
  void drawTiles(Canvas canvas, Viewport viewport, int color, float insetPx, boolean fill) {
    int width = viewport.getWidth();
    int height = viewport.getHeight();
    if (width <= 0 || height <= 0) {
      return;
    }
    int zoom = Math.max(0, Math.min(21,
        (int) Math.floor(Math.min(viewport.getZoom(), VectorUtils.getMaxZoom()))));
    double size = (double) WORLD / (1 << zoom);
    int[] range = tileRange(viewport, zoom);
    int x0 = range[0];
    int x1 = range[1];
    int y0 = range[2];
    int y1 = range[3];
    double inset = Math.min(size / 4, insetPx * Math.pow(2, 22 - viewport.getZoom()) / density);
    paint.setColor(color);
    paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    paint.setStrokeWidth(Math.max(1f, density));
    Path path = new Path();
    float[] xy = new float[2];
    for (int ty = y0; ty <= y1; ty++) {
      for (int tx = x0; tx <= x1; tx++) {
        double wx0 = tx * size - WORLD / 2.0 + inset;
        double wx1 = (tx + 1) * size - WORLD / 2.0 - inset;
        double wy0 = WORLD / 2.0 - ty * size - inset;
        double wy1 = WORLD / 2.0 - (ty + 1) * size + inset;
        path.reset();
        double[][] quad = {{wx0, wy0}, {wx1, wy0}, {wx1, wy1}, {wx0, wy1}};
        for (int k = 0; k < 4; k++) {
          viewport.toScreen(new GeoPoint((int) Math.round(quad[k][0]), (int) Math.round(quad[k][1])),
              xy);
          if (k == 0) {
            path.moveTo(xy[0], xy[1]);
          } else {
            path.lineTo(xy[0], xy[1]);
          }
        }
        path.close();
        canvas.drawPath(path, paint);
      }
    }
  }

  /**
   * The columns and rows {x0, x1, y0, y1} of the tiles at the zoom that the view shows (x counts
   * from the west, y from the north).
   */
  private int[] tileRange(Viewport viewport, int zoom) {
    int width = viewport.getWidth();
    int height = viewport.getHeight();
    double size = (double) WORLD / (1 << zoom);
    GeoPoint target = viewport.getTarget();
    double minX = 0;
    double maxX = 0;
    double minY = 0;
    double maxY = 0;
    float[][] corners = {{0, 0}, {width, 0}, {0, height}, {width, height}};
    for (int i = 0; i < corners.length; i++) {
      GeoPoint p = viewport.fromScreen(corners[i][0], corners[i][1]);
      double dx = wrap((double) p.getX() - target.getX());
      double dy = (double) p.getY() - target.getY();
      minX = Math.min(minX, dx);
      maxX = Math.max(maxX, dx);
      minY = Math.min(minY, dy);
      maxY = Math.max(maxY, dy);
    }
    double left = target.getX() + WORLD / 2.0;
    double top = WORLD / 2.0 - target.getY();
    int x0 = (int) Math.floor((left + minX) / size);
    int x1 = Math.min((int) Math.floor((left + maxX) / size), x0 + MAX_TILES);
    int y0 = Math.max(0, (int) Math.floor((top - maxY) / size));
    int y1 = Math.min(Math.min((1 << zoom) - 1, (int) Math.floor((top - minY) / size)),
        y0 + MAX_TILES);
    return new int[] {x0, x1, y0, y1};
  }

  /** Draws the roads of the map tiles the view shows (fetched from the server as needed). */
  private void drawRoads(Canvas canvas, Viewport viewport) {
    int zoom = (int) Math.floor(viewport.getZoom());
    if (zoom < VectorTiles.MIN_TILE_ZOOM || viewport.getWidth() <= 0
        || viewport.getHeight() <= 0) {
      return;
    }
    zoom = Math.min(zoom, VectorTiles.MAX_TILE_ZOOM);
    int[] range = tileRange(viewport, zoom);
    paint.setStyle(Paint.Style.STROKE);
    float[] xy = new float[2];
    Path path = new Path();
    for (int ty = range[2]; ty <= range[3]; ty++) {
      for (int tx = range[0]; tx <= range[1]; tx++) {
        int[][] features = tiles.get(new DownloadJob(tx & ((1 << zoom) - 1), ty, zoom));
        for (int i = 0; features != null && i < features.length; i++) {
          int[] f = features[i];
          path.reset();
          for (int j = 1; j + 1 < f.length; j += 2) {
            viewport.toScreen(new GeoPoint(f[j], f[j + 1]), xy);
            if (j == 1) {
              path.moveTo(xy[0], xy[1]);
            } else {
              path.lineTo(xy[0], xy[1]);
            }
          }
          paint.setColor(f[0] == 2 ? ROAD_MAIN : ROAD_STREET);
          paint.setStrokeWidth((f[0] == 2 ? 5 : 3) * density);
          canvas.drawPath(path, paint);
        }
      }
    }
  }

  private static double wrap(double dx) {
    return dx - WORLD * Math.rint(dx / WORLD);
  }

  /** The last frame drawn again into a bitmap, or null before the first frame. */
  public synchronized Bitmap captureBitmap() {
    if (lastViewport == null || lastViewport.getWidth() <= 0 || lastViewport.getHeight() <= 0) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(lastViewport.getWidth(), lastViewport.getHeight(),
        Bitmap.Config.ARGB_8888);
    draw(new Canvas(bitmap), lastViewport);
    return bitmap;
  }

  /** Frames drawn since the last call. */
  public synchronized int getFrameStats() {
    int frames = framesSinceStats;
    framesSinceStats = 0;
    return frames;
  }

  // Models.

  /** Draws the loaded model of the type from the next frame on. */
  public synchronized void addModel(ModelType type) {
    if (!models.contains(type)) {
      models.add(type);
    }
    requestRender();
  }

  public synchronized void removeModel(ModelType type) {
    models.remove(type);
    requestRender();
  }

  // Overlays.

  public synchronized void addOverlay(ShowPlaceholderRunnable overlay) {
    if (!overlays.contains(overlay)) {
      overlays.add(overlay);
      overlay.setRenderer(this);
      hitTester.overlayAdded(overlay);
    }
    requestRender();
  }

  public synchronized void removeOverlay(ShowPlaceholderRunnable overlay) {
    if (overlays.remove(overlay)) {
      overlay.setRenderer(null);
      hitTester.overlayRemoved(overlay);
    }
    requestRender();
  }

  /** The live overlay list, bottom-most first. */
  public ArrayList getOverlays() {
    return overlays;
  }

  /** The overlay offered touches before all others: the info bubble while one is shown. */
  public synchronized ShowPlaceholderRunnable getPrimaryOverlay() {
    return bubble;
  }

  /** The top-most marker layer of the kind, or null. */
  public synchronized ReloadPlacesTask findLayer(ScaleMapper type) {
    for (int i = overlays.size() - 1; i >= 0; i--) {
      Object overlay = overlays.get(i);
      if (overlay instanceof ReloadPlacesTask
          && ((ReloadPlacesTask) overlay).getRenderType() == type) {
        return (ReloadPlacesTask) overlay;
      }
    }
    // The engine's own marker layer (the layer markers go on), until someone adds it.
    return type == ScaleMapper.LAYER_MARKERS ? markerLayer : null;
  }

  private final ReloadPlacesTask markerLayer = new ReloadPlacesTask() {
    @Override
    public ScaleMapper getRenderType() {
      return ScaleMapper.LAYER_MARKERS;
    }
  };

  /** The renderer's own my-location layer. */
  public DisplayState getDisplayState(boolean forRendering) {
    return displayState;
  }

  public HitTester getHitTester() {
    return hitTester;
  }

  // The info bubble.

  /** Shows an info bubble for the item; the handler gets the bubble's touches. */
  public synchronized void startLoading(VectorOverlayItem item, VectorTouchHandler handler) {
    bubble = new BubbleOverlay(item, handler);
    requestRender();
  }

  /** Hides the info bubble. */
  public synchronized void stopLoading() {
    bubble = null;
    requestRender();
  }

  public synchronized void setBubbleTapListener(BubbleTapListener listener) {
    bubbleTapListener = listener;
  }

  /**
   * The bubble: a pin at the item's place. Its touch handler learns where it is drawn, that it is
   * shown (its callback) and when the pin is tapped (the tap point, then a click).
   */
  private final class BubbleOverlay extends ShowPlaceholderRunnable {
    private final VectorOverlayItem item;
    private final VectorTouchHandler handler;
    private final float[] xy = {Float.NaN, Float.NaN};
    private boolean shown;

    BubbleOverlay(VectorOverlayItem item, VectorTouchHandler handler) {
      this.item = item;
      this.handler = handler;
    }

    @Override
    public void draw(Canvas canvas, Viewport viewport) {
      viewport.toScreen(item.getLocation(), xy);
      float r = 8 * density;
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.rgb(0xd3, 0x2f, 0x2f));
      canvas.drawCircle(xy[0], xy[1] - 3 * r, r, paint);
      paint.setStrokeWidth(2 * density);
      canvas.drawLine(xy[0], xy[1] - 2 * r, xy[0], xy[1], paint);
      handler.onDragStep(xy[0], xy[1]);
      if (!shown) {
        shown = true;
        handler.notifyCallback();
      }
    }

    private boolean hits(float x, float y) {
      float r = 16 * density;
      float dx = x - xy[0];
      float dy = y - (xy[1] - 24 * density);
      return dx * dx + dy * dy <= r * r;
    }

    @Override
    public boolean handleTouch(float x, float y, GeoPoint point, Viewport viewport) {
      if (!hits(x, y)) {
        return false;
      }
      handler.onFlingStep(x, y);
      handler.clickView();
      handler.endTouch();
      BubbleTapListener listener = bubbleTapListener;
      if (listener != null) {
        listener.onBubbleTap(item);
      }
      return true;
    }

    /** A long press on the pin is taken, so it does not reach the map. */
    @Override
    public boolean handleLongPress(float x, float y, GeoPoint point, Viewport viewport) {
      return hits(x, y);
    }
  }

  // State the plain renderer keeps for its callers.

  public synchronized void setController(MapController controller) {
    this.controller = controller;
    requestRender();
  }

  public synchronized void setDrawMode(DrawMode drawMode) {
    this.drawMode = drawMode;
    requestRender();
  }

  public synchronized DrawMode getDrawMode() {
    return drawMode;
  }

  /** Kept for label placement (the plain renderer draws no labels). */
  public synchronized void setLabelTheme(LabelTheme theme) {
    labelTheme = theme;
    requestRender();
  }

  public synchronized void setImportantLabelFeatures(List features) {
    importantLabelFeatures = features;
  }

  public synchronized void setLabelListener(LayerItemListener listener) {
    labelListener = listener;
  }

  public synchronized void setBaseDistancePenaltyFactor(int factor) {
    distancePenaltyFactor = factor;
  }

  public synchronized void setCopyrightPadding(int left, int bottom) {
    copyrightPaddingLeft = left;
    copyrightPaddingBottom = bottom;
  }

  public synchronized void setMapMode(int mode) {
    mapMode = mode;
    requestRender();
  }

  public synchronized void setMapModel(AddressCallback model) {
    mapModel = model;
    requestRender();
  }

  public synchronized void setEventBus(EventBus bus) {
    eventBus = bus;
  }

  public synchronized Projection getProjection() {
    return projection;
  }

  public synchronized void setProjection(Projection projection) {
    this.projection = projection;
    requestRender();
  }

  public TileCache getTileCache() {
    return tileCache;
  }

  /** The map data changed: draw again. */
  public void invalidateModel() {
    requestRender();
  }

  /** Redraws after the renderer lost its models (for example after a model was removed). */
  public void reset() {
    requestRender();
  }

  /** Focus back on the window: draw again. */
  public void setSuspended(boolean suspended) {
    if (!suspended) {
      requestRender();
    }
  }

  public synchronized void markDirty() {
    dirty = true;
  }

  /** Draws the frame that markDirty asked for. */
  public synchronized void drawPending() {
    if (dirty) {
      dirty = false;
      requestRender();
    }
  }

  /** The plain renderer keeps no caches (tiles, textures) to free. */
  public void handleLowMemory(boolean repeated) {
  }

  public void release() {
  }

  /** Drops overlays, models and the bubble; later frames show the background only. */
  public synchronized void destroy() {
    destroyed = true;
    for (int i = 0; i < overlays.size(); i++) {
      ((ShowPlaceholderRunnable) overlays.get(i)).setRenderer(null);
    }
    overlays.clear();
    models.clear();
    bubble = null;
    mainHandler.removeCallbacks(idleCheck);
  }
}
