/*
 * OpenGL surface view that draws a vector map through MapRenderer and turns touch gestures into
 * hits on the hit tester, the overlays, a feature clusterer and the gesture listeners. initMapView
 * builds the gesture detector, EGL config choosers and renderer. Most methods dereference the
 * renderer, so it must run before them. Taps and scrolls are resolved by asking handlers in
 * priority order until one accepts. Overlays are walked from the end of the renderer's list to the
 * start. setController links the MapController, view controller and renderer. The touch handlers
 * check for a null controller and return early while none is set.
 */
package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cache.LabelCache;
import camera.CameraPosition;
import camera.Viewport;
import com.google.common.collect.Lists;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.android.MapFeatureFlags;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.common.util.ThreadChecks;
import R.ProtoConverter;
import events.EventBus;
import geo.GeoPoint;
import geo.LocationContext;
import geo.MapBounds;
import geo.MapViewHost;
import gesture.ViewState;
import hittest.CameraListener;
import hittest.HitTester;
import label.TileCache;
import layer.LayerView;
import geo.LatLng;
import model.ModelType;
import stats.Tracker;
import theme.LabelTheme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders a vector map.
 */
public class VectorMapView extends GmmGLSurfaceView
  implements LifecycleListener, MapHost, VectorGestureTarget, RouteCollection, MapViewHost {

  /** Gesture detector used to handle touch events. */
  private ViewState gestureDetector;

  /** Listens for gestures on this view. */
  private VectorGestureListener gestureHandler;

  /**
   * Null until setController; gesture handlers that need the camera return early while it is null.
   */
  protected MapController controller;

  /** Clusters features as needed for when vector overlays are tapped on. */
  private final FeatureClusterer featureClusterer = new FeatureClusterer();

  /** Keeps track of recent low-memory signals. */
  private long lastLowMemoryTime = Long.MIN_VALUE;

  private MapViewController mapViewController;

  /**
   * Actual renderer used.
   */
  private MapRenderer renderer;

  private VectorTapListener interceptingGestureListener;

  private VectorGestureCallbacks mapGestureListener;

  /**
   * The overlay whose handleSelect last accepted a touch in beginTouch; cleared by
   * deselectFeature, which removeOverlay triggers when this overlay is removed.
   */
  private ShowPlaceholderRunnable selectedFeature;

  /** Used to access resources. */
  private final Resources resources;

  /**
   * Camera position at the end of the previous selectAt, compared there to decide whether cluster
   * results must be recomputed.
   */
  private CameraPosition lastViewport;

  private LabelCache labelCache;

  /** Label theme applied by {@link #resetLabelTheme()}. */
  private LabelTheme defaultLabelTheme;

  /** True between {@link #startLoading} and {@link #stopLoading}. */
  private boolean pendingMapSetup;

  /**
   * Set by scheduleRedraw and consumed once by the next dispatchDraw.
   */
  private boolean redrawPending = false;

  public VectorMapView(Context context, Resources resources) {
    super(context);
    this.resources = resources;
    initMapView();
  }

  /**
   * Unlike the other constructor, this does not call initMapView; onFinishInflate does, so
   * renderer stays null until inflation finishes.
   */
  public VectorMapView(Context context, AttributeSet attributes) {
    super(context, attributes);
    resources = context.getResources();
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    initMapView();
  }

  private void initMapView() {
    // Keeps the GL context across pauses so onResume does not have to rebuild GL state.
    setPreserveEGLContextOnPause(true);

    // Initialize gesture detection and handling.
    gestureHandler = new VectorGestureListener(this);
    gestureDetector = new ViewState();
    gestureDetector.init(getContext(), gestureHandler);

    setFocusable(true);
    setClickable(true);

    float density = resources.getDisplayMetrics().density;

    // Init the MapViewController
    mapViewController = new MapViewController(this);

    // Config specs in order of preference: 8-bit colour only when the device supports it, then 565
    // with an 8-bit stencil, then 565 with no stencil. Each spec is marked not required before the
    // list goes to EglConfigChooser.
    List configChoosers = Lists.a();

    if (AndroidFeatures.hasEightBitColor()) {
      configChoosers.add(new ConfigSpec(8, 8, 8, 0, 16, 8));
    }
    configChoosers.add(new ConfigSpec(5, 6, 5, 0, 16, 8));
    configChoosers.add(new ConfigSpec(5, 6, 5, 0, 16, 0));

    for (Iterator i = configChoosers.iterator(); i.hasNext();) {
      ((ConfigSpec) i.next()).setRequired(false);
    }

    setEGLConfigChooser(new EglConfigChooser((ConfigSpec[]) configChoosers
            .toArray(new ConfigSpec[configChoosers.size()])));

    labelCache = null;

    // Placeholder viewport with a fixed 256 by 256 size at the default position, scaled by the
    // screen density.
    Viewport initialViewport = new Viewport(Viewport.DEFAULT_POSITION, 256, 256,
            density, null);

    // Overridable hook. When reached from the first constructor, a subclass override runs before
    // the subclass's own field initializers.
    ModelType modelType = initialize();
    Projection projection = Projection.create(modelType, resources);

    // Initialize the renderer
    renderer = new MapRenderer(mapViewController,
            resources, initialViewport, projection, labelCache, null);

    setRenderer(renderer);

    if (ThreadUtil.isMainThread()) {
      // do nothing
    }

    setRenderMode(0);
  }

  public void setAnimationState(boolean needAnimation, boolean followPlayer) {
    mapViewController.setAnimationState(needAnimation, followPlayer);
  }

  public void checkRendererNotSet() {
    renderer.reset();
  }

  @Override
  public void setController(MapController controller) {
    // The controller gets both the view controller and the renderer, and the renderer gets the
    // controller back, so both directions are wired before any gesture uses them.
    this.controller = controller;
    this.controller.setViewController(mapViewController);
    controller.setRenderer(renderer);
    renderer.setController(controller);
  }

  public void setInterceptingOnMapGestureListener(VectorTapListener newListener) {
    this.interceptingGestureListener = newListener;
  }

  public void setOnMapGestureListener(VectorGestureCallbacks newListener) {
    this.mapGestureListener = newListener;
  }

  /** {@inheritDoc} */
  @Override
  public void addOverlay(ShowPlaceholderRunnable overlay) {
    renderer.addOverlay(overlay);
  }

  public void addCameraListener(CameraListener listener) {
    renderer.getHitTester().addCameraListener(listener);
  }

  public void removeCameraListener(CameraListener listener) {
    renderer.getHitTester().removeCameraListener(listener);
  }

  /** {@inheritDoc} */
  @Override
  public void removeOverlay(ShowPlaceholderRunnable overlay) {
    renderer.removeOverlay(overlay);
    // Prevents selectedFeature from holding on to an overlay that is no longer drawn.
    if (selectedFeature == overlay) {
      deselectFeature();
    }
  }

  public HitTester getHitTester() {
    return renderer.getHitTester();
  }

  public ReloadPlacesTask findLayer(ScaleMapper scale) {
    return renderer.findLayer(scale);
  }

  public DisplayState getDisplayState(boolean forRendering) {
    return renderer.getDisplayState(forRendering);
  }

  public void setBubbleTapListener(BubbleTapListener listener) {
    renderer.setBubbleTapListener(listener);
  }

  public void setImportantLabelFeatures(List features) {
    renderer.setImportantLabelFeatures(features);
  }

  public void clearImportantLabelFeatures() {
    renderer.setImportantLabelFeatures((List) null);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Rendering is suspended while the window has no focus and resumed when focus returns.
    renderer.setSuspended(!hasFocus);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

  /**
   * Marks the data as having changed.
   */
  public void setModelChanged() {
    renderer.invalidateModel();
  }

  @Override
  public void onPause() {
    // The selection is cleared and the view controller paused before the GL thread pauses. Frame
    // statistics are recorded only when a Tracker instance exists.
    deselectFeature();
    mapViewController.onPause();
    super.onPause();
    Tracker tracker = Tracker.getInstance();
    if (tracker != null && renderer != null) {
      tracker.record(renderer.getFrameStats());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mapViewController.onResume();
  }

  @Override
  public void onDestroy() {
    // Only the renderer is torn down here.
    renderer.destroy();
  }

  public void handleLowMemory() {
    long time = SystemClock.uptimeMillis();
    // A signal arriving less than 20 seconds after the previous one is flagged as repeated.
    if (lastLowMemoryTime != Long.MIN_VALUE && time - lastLowMemoryTime < 20000) {
      renderer.handleLowMemory(true);
    } else {
      renderer.handleLowMemory(false);
    }
    lastLowMemoryTime = time;
  }

  public void scheduleRedraw() {
    // A no-op unless the feature flag is on.
    if (MapFeatureFlags.isEnabled()) {
      renderer.markDirty();
      redrawPending = true;
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // The pending draw runs once, after the normal child drawing, for each scheduleRedraw call.
    if (redrawPending) {
      redrawPending = false;
      renderer.drawPending();
    }
  }

  /** {@inheritDoc} */
  @Override
  public MapController getCamera() {
    return controller;
  }

  /** {@inheritDoc} */
  @Override
  public void setDrawMode(DrawMode drawMode) {
    renderer.setDrawMode(drawMode);
  }

  /**
   * Returns the current {@code DrawMode}.
   */
  public DrawMode getDrawMode() {
    return renderer.getDrawMode();
  }

  public void setLabelTheme(LabelTheme theme) {
    renderer.setLabelTheme(theme);
  }

  public void setCopyrightPadding(int paddingLeft, int paddingBottom) {
    renderer.setCopyrightPadding(paddingLeft, paddingBottom);
  }

  protected void setMapMode(int newMode) {
    this.renderer.setMapMode(newMode);
  }

  /**
   * Capture a bitmap of the last frame rendered.
   */
  public Bitmap captureBitmap() {
    // Holding the renderer's lock keeps other code that synchronizes on the renderer out while the
    // render is requested and the bitmap is taken.
    synchronized (renderer) {
      requestRender();
      return renderer.captureBitmap();
    }
  }

  public void refreshMap() {
    setAnimationState(false, true);
  }

  public Viewport getViewport() {
    return new Viewport(controller.getCameraPosition(),
            getWidth(), getHeight(), getDensity());
  }

  public MapBounds getProjection() {
    Viewport viewport = new Viewport(
        controller.getCameraPosition(), getWidth(), getHeight(), getDensity());
    return viewport.toBounds();
  }

  // Touch Handling

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // A disabled or non-clickable view consumes no touch events; otherwise the gesture detector
    // decides.
    return isEnabled() && isClickable() && gestureDetector.onTouch(motionEvent);
  }

  @Override
  public boolean consumeScroll(MotionEvent motionEvent, float dX, float dY) {
    if (controller == null) {
      return false;
    }

    // An active hit tester gets the first chance at the scroll; only if it misses are the active
    // overlays tried.
    HitTester tester = renderer.getHitTester();
    if (tester.isActive() &&
        tester.hitTest(motionEvent.getX(), motionEvent.getY(), null)) {
      refreshMap();
      return true;
    }

    Viewport viewport = null;

    ArrayList overlays = renderer.getOverlays();
    // Goes from the last overlay to the first, so later-added overlays win. The viewport is built
    // at most once, and only if some overlay is active.
    for (int i = overlays.size() - 1; i >= 0; i--) {
      ShowPlaceholderRunnable overlay = (ShowPlaceholderRunnable) overlays.get(i);
      if (overlay.isActive()) {
        // Created only when needed.
        if (viewport == null) {
          viewport = new Viewport(controller.getCameraPosition(), getWidth(),
              getHeight(), getDensity());
        }

        if (overlay.hitTest(motionEvent.getX(), motionEvent.getY(), viewport)) {
          refreshMap();
          return true;
        }
      }
    }

    return false;
  }

  /** {@inheritDoc} */
  @Override
  public void onScroll(float delta_x, float delta_y) {
    if (mapGestureListener != null)
      mapGestureListener.onScroll(this, delta_x, delta_y);
  }

  /** {@inheritDoc} */
  @Override
  public boolean handleDoubleTap(float x, float y) {
    if (controller != null
        && renderer.getPrimaryOverlay() != null) {
      Viewport viewport = new Viewport(
              controller.getCameraPosition(), getWidth(), getHeight(),
              getDensity());
      GeoPoint point = viewport.toGeoPoint(x, y);
      return renderer.getPrimaryOverlay().handleDoubleTap(x, y, point, viewport);
    }
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public void selectAt(float x, float y) {
    if (controller == null) {
      return;
    }

    Viewport viewport = new Viewport(
            controller.getCameraPosition(), getWidth(), getHeight(),
            getDensity());
    GeoPoint point = viewport.toGeoPoint(x, y);

    boolean selected = false;
    // Snapshot of whether loading is in progress, used below to decide whether clusters must be
    // refreshed.
    boolean wasTouchActive = pendingMapSetup;

    if (renderer.getHitTester() != null) {
      selected = renderer.getHitTester().handleTouch(x, y, point, viewport);
    }

    if (!selected && renderer.getPrimaryOverlay() != null) {
      selected = renderer.getPrimaryOverlay().handleTouch(x, y, point, viewport);
    }

    if (interceptingGestureListener != null && !selected) {
      selected = interceptingGestureListener.onTap(this, point);
    }

    ArrayList overlays = renderer.getOverlays();
    int size = overlays.size();
    ArrayList clusterableOverlays = new ArrayList();

    // Stops as soon as anything is selected. Clusterable overlays are collected for the clusterer.
    // Once one has been found, non-clusterable overlays beneath it are no longer offered the
    // touch. The primary overlay is skipped because it was already asked.
    for (int i = size - 1; !selected && i >= 0; --i) {
      ShowPlaceholderRunnable overlay = (ShowPlaceholderRunnable) overlays.get(i);
      if (overlay.isClusterable()) {
        clusterableOverlays.add((ClusterableOverlay) overlay);
      } else if (clusterableOverlays.isEmpty()) {
        if (overlay != renderer.getPrimaryOverlay()
            && overlay.handleTouch(x, y, point, viewport)) {
          selected = true;
        }
      }
    }

    if (!selected && !clusterableOverlays.isEmpty()) {
      // If the viewport has changed, the cluster result may change
      // as well, so we need to refresh the feature clusterer.
      if (!wasTouchActive || !controller.getCameraPosition().equals(lastViewport)) {
        setShouldUpdateFeatureCluster(true);
      }

      if (featureClusterer.selectFromCluster(x, y, point, viewport, clusterableOverlays)) {
        selected = true;
      }
    }

    // Listeners hear about the touch only when nothing on the map took it.
    if (!selected && mapGestureListener != null) {
      mapGestureListener.onTouchDown(this, point);
    }

    // Stored for the next selectAt's camera comparison, and a frame is requested whatever was
    // selected.
    lastViewport = controller.getCameraPosition();
    requestRender();
  }

  /** {@inheritDoc} */
  @Override
  public void onScaleAt(float x, float y, float multiplier) {
    if (mapGestureListener != null)
      mapGestureListener.onScaleAt(this, x, y, multiplier);
  }

  /** {@inheritDoc} */
  @Override
  public void onLongPressAt(float x, float y) {
    if (controller == null) {
      return;
    }

    Viewport viewport = new Viewport(
            controller.getCameraPosition(), getWidth(), getHeight(),
            getDensity());
    GeoPoint point = viewport.toGeoPoint(x, y);

    boolean selected = false;

    if (renderer.getPrimaryOverlay() != null) {
      selected = renderer.getPrimaryOverlay().handleLongPress(x, y, point, viewport);
    }

    if (interceptingGestureListener != null && !selected) {
      selected = interceptingGestureListener.onLongTap(this, point);
    }

    ArrayList overlays = renderer.getOverlays();
    int size = overlays.size();
    // Top-down; the first non-primary overlay that accepts the long press stops the loop.
    for (int i = size - 1; i >= 0; --i) {
      ShowPlaceholderRunnable overlay = (ShowPlaceholderRunnable) overlays.get(i);
      if (overlay != renderer.getPrimaryOverlay()
          && overlay.handleLongPress(x, y, point, viewport)) {
        selected = true;
        break;
      }
    }

    // When no overlay or listener accepted the long press, the gesture listener gets onTouchUp as
    // the fallback.
    if (!selected && mapGestureListener != null) {
      mapGestureListener.onTouchUp(this, point);
    }

    requestRender();
  }

  /** {@inheritDoc} */
  @Override
  public void beginTouch(float x, float y) {
    if (controller == null) {
      return;
    }

    Viewport viewport = new Viewport(
        controller.getCameraPosition(), getWidth(), getHeight(), getDensity());

    ArrayList overlays = renderer.getOverlays();
    // The first overlay from the top whose handleSelect accepts becomes selectedFeature, and the
    // walk stops there.
    for (int i = overlays.size() - 1; i >= 0; i--) {
      ShowPlaceholderRunnable overlay = (ShowPlaceholderRunnable) overlays.get(i);
      if (overlay.handleSelect(x, y, viewport)) {
        selectedFeature = overlay;
        requestRender();
        return;
      }
    }
  }

  @Override
  public boolean handleTap(float x, float y) {
    if (controller == null) {
      return false;
    }

    ArrayList overlays = renderer.getOverlays();
    int size = overlays.size();
    // First let the HitTester handle it.
    HitTester hitTester = renderer.getHitTester();
    // An active hit tester that accepts the tap wins, and the map state is refreshed. Otherwise
    // the active overlays are tried from the top, and the geographic point is computed only once
    // one of them needs it.
    if (hitTester.isActive() && hitTester.handleTap(x, y, null, null)) {
      refreshMap();
      return true;
    }
    // Viewport is instantiated only once, and only if needed.
    Viewport viewport = null;
    GeoPoint point = null;
    for (int i = size - 1; i >= 0; --i) {
      ShowPlaceholderRunnable overlay = (ShowPlaceholderRunnable) overlays.get(i);
      if (overlay.isActive()) {
        if (viewport == null) {
          viewport = new Viewport(controller.getCameraPosition(), getWidth(), getHeight(),
              getDensity());
          point = viewport.toGeoPoint(x, y);
        }

        if (overlay.handleTap(x, y, point, viewport)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Deselects an already selected feature, if any.
   */
  @Override
  public void deselectFeature() {
    if (selectedFeature != null) {
      selectedFeature.deselect();
      selectedFeature = null;
      requestRender();
    }
  }

  public void setShouldUpdateFeatureCluster(boolean shouldUpdate) {
    featureClusterer.setShouldUpdate(shouldUpdate);
  }

  public void startLoading(VectorOverlayItem congratsOverlay, VectorTouchHandler controller0) {
    // Read by selectAt: while this flag is false, each clustered selection forces a cluster
    // refresh.
    pendingMapSetup = true;
    renderer.startLoading(congratsOverlay, controller0);
  }

  public void stopLoading() {
    pendingMapSetup = false;
    renderer.stopLoading();
  }

  public TileCache getTileCache() {
    return renderer.getTileCache();
  }

  public void setLabelTapListener(LayerItemListener listener) {
    renderer.setLabelListener(listener);
  }

  public void setBaseDistancePenaltyFactorForLabelOverlay(int distancePenaltyFactor) {
    renderer.setBaseDistancePenaltyFactor(distancePenaltyFactor);
  }

  public void setMapModel(AddressCallback model) {
    // renderer is null before initMapView has run, which this check and the one in
    // releaseResources tolerate.
    if (renderer != null) {
      renderer.setMapModel(model);
    }
  }

  public void releaseResources() {
    if (renderer != null) {
      renderer.release();
    }
  }

  public float getDensity() {
    return resources.getDisplayMetrics().density;
  }

  public void enableGestures() {
    gestureHandler.saveGestureFlags();
  }

  public void disableGestures() {
    gestureHandler.restoreGestureFlags();
  }

  public void setAllowScroll(boolean allowScroll) {
    gestureHandler.setScrollEnabled(allowScroll);
  }

  public void setAllowZoomGestures(boolean allowZoom) {
    gestureHandler.setZoomEnabled(allowZoom);
  }

  public void setDoubleTapZoomsAboutCenter(boolean doubleTapZoomsAboutCenter) {
    gestureHandler.setZoomToCenter(doubleTapZoomsAboutCenter);
  }

  public void setAllowTiltGesture(boolean allowTilt) {
    gestureHandler.setPitchEnabled(allowTilt);
  }

  public void setAllowLongPressGesture(boolean allowLongPress) {
    gestureHandler.setLongPressEnabled(allowLongPress);
  }

  public void setAllowSingleTapGesture(boolean allowSingleTap) {
    gestureHandler.setTapConfirmEnabled(allowSingleTap);
  }

  public void setAllowRotateGesture(boolean allowRotate) {
    gestureHandler.setRotateEnabled(allowRotate);
  }

  public MapRenderer getRenderer() {
    return renderer;
  }

  public void resetLabelTheme() {
    this.setLabelTheme(getDefaultLabelTheme());
  }

  public LabelTheme getDefaultLabelTheme() {
    return defaultLabelTheme;
  }

  public void setDefaultLabelTheme(LabelTheme theme) {
    defaultLabelTheme = theme;
  }

  public ViewState getGestureDetector() {
    // Fails the thread check when called off the main thread.
    ThreadChecks.assertMainThread();
    return gestureDetector;
  }

  public Projection getCameraModel() {
    return renderer.getProjection();
  }

  public LayerView createLayerView() {
    FriendSourceType featureSource = getFeatureSource();
    // With the default getFeatureSource, which returns null, this and findFeature return null
    // unless a subclass supplies a source.
    return featureSource == null ? null : featureSource.getLayerView();
  }

  @Override
  public LocationContext findFeature(LatLng latLng) {
    FriendSourceType source = getFeatureSource();
    if (source != null) {
      // The LatLng is converted to a world point before the lookup.
      return source.toLocationContext(ProtoConverter.toWorldPoint(latLng));
    }

    return null;
  }

  public FriendSourceType getFeatureSource() {
    // By default, no feature source.
    return null;
  }

  @Override
  public ModelType initialize() {
    return ModelType.DEFAULT;
  }

  @Override
  public void setProjection(Projection projection) {
    renderer.setProjection(projection);
  }

  /**
   * Returns the {@code Resources} used to access system resources.
   */
  @Override
  public Resources getResources() {
    // Either the Resources passed to the first constructor or the context's resources.
    return resources;
  }

  public void setEventBus(EventBus eventBus) {
    renderer.setEventBus(eventBus);
  }

}
