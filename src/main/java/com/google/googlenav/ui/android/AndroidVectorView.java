/*
 * Map view that creates a VectorMapViewImpl in attach and connects it to the prefetch view, the
 * map controller and the vector renderer. attach also loads model layers, adds the compass, scale
 * and compass-control overlays, and adds a hit-testing overlay when its flag is on. Most other
 * methods dereference mapView2, so they need attach to have run first. The lifecycle overrides
 * pause, resume, destroy or detach the map view, and add or remove the login listener. Model
 * layers are created through VectorModels and registered with the map view's renderer. Layers are
 * removed only when ModelFactory reports them loaded.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.maps.R;
import com.google.android.maps.dalrorio.vector.CompassControl;
import com.google.android.maps.dalrorio.vector.CompassPosition;
import com.google.android.maps.dalrorio.vector.VectorGestureCallbacks;
import com.google.android.maps.dalrorio.vector.VectorMapListener;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorModels;
import com.google.android.maps.dalrorio.vector.VectorOverlay;
import com.google.android.maps.dalrorio.vector.VectorTapListener;
import com.google.android.maps.dalrorio.vector.VectorTouchHandler;
import com.google.android.maps.dalrorio.vector.VectorUtils;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.MapContext;
import com.google.googlenav.clientparam.ClientParams;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.common.util.Profiler;
import com.google.googlenav.ui.view.BubbleListener;
import com.google.googlenav.ui.view.CardView;

import bubbles.BubbleInfo;
import experiments.Experiments;
import geo.LatLng;
import mapframework.ZoomLevel;
import labels.LabelThemeFactory;
import model.ModelType;
import login.LoginHelper;
import login.LoginStateListener;
import geo.GeoPoint;
import mapcore.MapListener;
import mapoverlays.CompassOverlay;
import mapoverlays.ScaleOverlay;
import app.map.view.MapController;
import app.map.view.PrefetchMapView;
import model.ModelConfig;
import model.ModelFactory;
import model.ModelInstance;
import renderer.VectorRenderer;
import theme.LabelTheme;

/**
 * Map view backed by a {@link VectorMapView}.
 */
public class AndroidVectorView extends BaseAndroidView {

  /**
   * Null until attach creates it; only refreshMap checks for null.
   */
  VectorMapViewImpl mapView2;
  /**
   * Taken from the map context in attach; getMapController returns null before that.
   */
  MapController mapController;

  private ContainerListener containerListener;

  /**
   * Controls the display of the compass on the map.
   */
  private CompassControl compassControl;

  /**
   * An overlay added when {@link Experiments#FLAG_VECTOR_HIT_TESTING}
   * is enabled.
   */
  private VectorOverlay overlay;

  // Receives gesture callbacks from the map view.
  private final VectorGestureCallbacks mapGestureListener =
      new MapGestureCallbacks(this);

  // Registered as the intercepting gesture listener of the map view.
  private final VectorTapListener interceptingGestureListener =
      new InterceptingTapListener(this);

  // Registered with the login helper while the map is shown.
  private final LoginStateListener stateListener = new LoginStateWatcher(this);

  // The map view that already has a MapStateListener registered.
  private VectorMapViewImpl cameraListenerView;

  /**
   * Constructs a new {@link AndroidVectorView} with the given
   * {@link Context}.
   */
  public AndroidVectorView(Context context, AttributeSet attributes) {
    super(context, attributes);
  }

  @Override
  public void attach(MapContext map, ButtonContainer buttons) {
    // Paired with Profiler.end under the same name at the end of attach.
    Profiler.begin("AndroidVectorView.initialize");
    // mapView and keyHandler are inherited fields, and the later steps in this method read
    // mapView.
    mapView = map;
    keyHandler = new KeyEventHandler(map);

    getRootView().findViewById(R.id.gl_overlay).setVisibility(View.VISIBLE);

    PrefetchMapView prefetchMapView =
        (PrefetchMapView) mapView.getPrefetchView();

    Resources resources = context.getResources();
    mapView2 = new VectorMapViewImpl(this, context, resources,
        prefetchMapView);

    mapView2.setOnMapGestureListener(mapGestureListener);
    mapView2.setInterceptingOnMapGestureListener(interceptingGestureListener);
    addView(mapView2);

    // The casts require mapView2 to implement both VectorMapListener and MapListener; the prefetch
    // view then feeds events and features to it.
    prefetchMapView.setVectorMapListener((VectorMapListener) mapView2);

    prefetchMapView.setMapListener((MapListener) mapView2);

    prefetchMapView.setFeatureSource(mapView2.getFeatureSource());

    // Set up the map controller.
    mapController = (MapController) mapView.getMapController();
    // The map view density serves as both the controller's density and its zoom scale, and the
    // center is copied from the prefetch view.
    mapController.setDensity(mapView2.getDensity());
    mapController.setCenter(prefetchMapView.getCenterX(),
        prefetchMapView.getCenterY());
    mapController.setZoomScale(mapView2.getDensity());

    // These layer steps call mapView2.getRenderer(), so they must follow the creation of mapView2.
    applyMapSettings();
    setupOverlays();
    applyTrafficLayer();

    VectorUtils.apply(MapController.toFloatZoom(ZoomLevel.fromLevel(22),
        mapView2.getDensity()));

    // Attach the vector engine to the map view.
    ((VectorRenderer) map.getMapEngine().getRenderer()).attachMap(mapView2);

    mapView2.addOverlay(new CompassOverlay(getContext().getResources()));
    mapView2.addOverlay(new ScaleOverlay(getContext().getResources()));

    // setupCompass adds an overlay to mapView2, so it also depends on the map view existing.
    setupCompass(buttons);
    if (ThreadUtil.isMainThread()) {
    }
    if (AppConfig.isDebugEnabled()) {
    }
    setFocusable(true);
    setFocusableInTouchMode(true);

    // When the flag is off, overlay stays null and no hit-testing overlay is added.
    if (Experiments.FLAG_VECTOR_HIT_TESTING.isEnabled()) {
      overlay = new VectorOverlay();
      mapView2.addOverlay(overlay);
    }

    Profiler.end("AndroidVectorView.initialize");
  }

  // Set up the position and behavior of the compass
  private void setupCompass(ButtonContainer buttons) {
    CompassPosition pos = AppConfig.getInstance().isCompassOnRight()
        ? CompassPosition.UPPER_RIGHT
        : CompassPosition.UPPER_LEFT;
    compassControl = new CompassControl(getContext().getResources(), pos);

    HeaderContainerWrapper headerWrapper = buttons.getHeaderController();
    // Starting margins are 0 and the header count. When a compass is configured, the block below
    // replaces them: right and top dimensions if the compass is on the right, otherwise 0 and the
    // row dimension.
    compassControl.setMargins(0, headerWrapper.getCount());

    // Follows changes of the header to keep the compass margins up to date.
    containerListener = new CompassMarginListener(this, headerWrapper);
    // The listener is installed before the final margins are set and can change them later through
    // setCompassMargin.
    headerWrapper.setListener(containerListener);

    if (AppConfig.getInstance().hasCompass()) {
      Resources resources = getResources();
      if (AppConfig.getInstance().isCompassOnRight()) {
        compassControl.setMargins(
            resources.getDimensionPixelSize(R.dimen.compass_right_margin),
            resources.getDimensionPixelSize(R.dimen.compass_top_margin));
      } else if (AppConfig.getInstance().hasCompass()) {
       compassControl.setMargins(0,
            resources.getDimensionPixelSize(R.dimen.compass_row_margin));
      }
    }
    // The control is enabled and added whether or not hasCompass() is true; only its margins
    // depend on that check.
    compassControl.setEnabled(true);
    compassControl.setListener(new CompassListener(this));
    mapView2.addOverlay(compassControl);
  }

  /**
   * Restore the map settings.
   */
  private void applyMapSettings() {
    // In vector mode the DEFAULT layer is created from client params; otherwise an already loaded
    // DEFAULT layer is removed.
    if (AppConfig.isVectorMode()) {
      applyClientParamLayer();
    } else {
      applyDefaultLayer();
    }
  }

  private void setupOverlays() {
    // Removes the OVERLAY model if it was loaded.
    showOverlay();
  }

  @Override
  public void initialize() {
  }

  @Override
  public void refresh() {
    // Undoes what release adds: the login listener is removed and the map view is paused.
    LoginHelper.getInstance().removeListener(stateListener);
    mapView2.onPause();
  }

  @Override
  public void release() {
    View overlay = getRootView().findViewById(R.id.gl_overlay);
    if (overlay.getVisibility() != View.VISIBLE) {
      overlay.setVisibility(View.VISIBLE);
    }
    // A MapStateListener is added once per map view.
    if (cameraListenerView != mapView2) {
      mapView2.addCameraListener(new MapStateListener(this));
      cameraListenerView = mapView2;
    }
    mapView2.onResume();
    LoginHelper.getInstance().addListener(stateListener);
  }

  @Override
  public void pause() {
    // When the vector overlay setting is on, the renderer is also restored to its own saved state.
    mapView2.scheduleRedraw();

    if (AppConfig.getInstance().isVectorOverlayOn()) {
      VectorRenderer renderer =
          (VectorRenderer)mapView.getMapEngine().getRenderer();
      renderer.restoreState(renderer.getSavedState());
    }
  }

  @Override
  public void onPause() {
    // Runs the base pause first, then tells the renderer the activity paused.
    super.onPause();
    VectorRenderer renderer =
      (VectorRenderer) mapView.getMapEngine().getRenderer();
    renderer.onActivityPause();
  }

  @Override
  public void resume() {
    // Destroys mapView2 and then detaches the renderer by passing a null map view; the field still
    // holds the destroyed view.
    mapView2.onDestroy();
    VectorRenderer renderer =
        (VectorRenderer)mapView.getMapEngine().getRenderer();
    renderer.attachMap((VectorMapView) null);
  }

  @Override
  public void onResume() {
    mapView2.handleLowMemory();
  }

  @Override
  public void onStart() {
    // Each call creates a new traffic layer and, in vector mode, a new DEFAULT layer through
    // createLayer.
    applyMapSettings();
    applyTrafficLayer();
  }

  /**
   * Signals the client params controlled layer to load.
   */
  private void applyClientParamLayer() {
    int zoom = ClientParams.getInstance().getDefaultZoom();
    boolean isAnimated = ClientParams.getInstance().isAnimated();
    ModelConfig modelConfig = ModelInstance.createConfig(zoom, isAnimated);
    long timeoutLong = ClientParams.getInstance().getTimeout();
    // The long timeout is narrowed to int, so values outside the int range wrap.
    int timeout = (int) timeoutLong;

    createLayer(ModelType.DEFAULT, modelConfig, timeout);
  }

  /**
   * Removes the default layer if it has been loaded.
   */
  final void applyDefaultLayer() {
    removeLayer(ModelType.DEFAULT);
  }

  /**
   * Hides the overlay layer if it has been shown
   */
  private void showOverlay() {

      removeLayer(ModelType.OVERLAY);
  }

  /**
   * Displays the traffic layer.
   */
  private void applyTrafficLayer() {
    long timeoutLong = ClientParams.getInstance().getTimeout();
    int timeout = (int) timeoutLong;

    // The traffic model uses the default config and is made visible at once.
    ModelInstance transitLayer = createLayer(ModelType.TRAFFIC,
        ModelInstance.getDefault(), timeout);
    transitLayer.setVisible(true);
  }

  /** Creates a model of the specified type with the specified config */
  private ModelInstance createLayer(ModelType type, ModelConfig modelConfig, int timeout) {
    // The cast requires VectorModels to return a ModelInstance. The type is registered with the
    // map view's renderer after config and timeout are set.
    ModelInstance result = (ModelInstance) VectorModels.create(type,
        context, context.getResources());
    result.setConfig(modelConfig);
    result.setTimeout(timeout);
    mapView2.getRenderer().addModel(type);

    return result;
  }

  private void removeLayer(ModelType modelType) {
    // Only interested in doing work if the model has been loaded
    if (ModelFactory.has(modelType)) {
      ModelFactory.get(modelType).dispose();
      // Order is dispose, then unregister from the renderer, then the renderer check on the map
      // view.
      mapView2.getRenderer().removeModel(modelType);
      mapView2.checkRendererNotSet();
    }
  }

  public void showBubble(LatLng location, View view, CardView bubbleView,
      BubbleListener listener) {
    // Only the position is given; the other bubble fields are null, -1 or false.
    BubbleInfo bubble = new BubbleInfo(GeoPoint.fromLatLng(
        location.getLatitude(), location.getLongitude()), null, null,
        -1, -1, null, null, false);
    // The tap listener is replaced before the bubble is shown, so taps reach the newest listener.
    mapView2.setBubbleTapListener(new BubbleTapListener(this, listener, bubbleView));
    mapView2.showBubble(bubble, new VectorTouchHandler(view));
  }

  public void refreshMap() {
    // The null check lets this run before attach.
    if (mapView2 != null) {
      mapView2.stopLoading();
    }
  }

  public MapController getMapController() {
    return mapController;
  }

  public VectorMapViewImpl getMapView() {
    return mapView2;
  }

  public void setLabelTheme(int size, float sizeFactor, float minSize,
      LabelTheme targetTheme) {
    LabelTheme defaultTheme = mapView2.getDefaultLabelTheme();
    // The new theme is built from the map view's default theme and the target theme, not from the
    // theme currently in use.
    LabelTheme labelTheme = LabelThemeFactory.create(defaultTheme, size,
        sizeFactor, minSize, targetTheme);
    mapView2.setLabelTheme(labelTheme);
  }

  public void redraw() {
    mapView2.resetLabelTheme();
  }

  public void setCompassMargin(int topMargin, int bottomMargin) {
    // compassControl is null until setupCompass runs inside attach, so calls made earlier do
    // nothing.
    if (compassControl != null) {
      compassControl.setMargins(topMargin, bottomMargin);
      mapView2.setAnimationState(true, true);
    }
  }

  @Override
  public void onStop() {
    mapView2.setAnimationState(true, true);
  }
}
