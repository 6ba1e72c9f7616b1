package com.google.googlenav.android;

import app.items.SuggestServices;
import app.items.SuggestServices;
import app.offline.OfflineAreaManager;
import app.ui.controls.LayerFactory;
import app.speech.AndroidSpeechEngine;
import app.speech.SpeechEngine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchAreaSource;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchService;
import com.google.googlenav.prefetch.android.PrefetchAreaProvider;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.TaskKind;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiController;
import R.ParameterManager;
import app.location.DeviceLocationSetup;
import app.location.GmmLocation;
import app.location.LocationProvider;
import app.location.LocationProvider;
import login.AccountLoginHelper;
import login.LoginHelper;
import tasks.TaskRunner;

/**
 * Starts the app for its main activity, in phases: "RemoteStrings" fetches the strings block behind
 * a progress dialog (showing the start's error when that fails), then "ParameterManager" loads the
 * client parameters; the main screen is ready once both have run.
 */
public class MapContext {
  final MapsActivity hostActivity;
  final Context context;
  final UiController app;
  final TaskRunner taskRunner;
  final AndroidSuggestListener suggestListener = new AndroidSuggestListener();

  /** The UI-thread poster of this screen. */
  public AndroidSuggestListener getSuggestListener() {
    return suggestListener;
  }
  final PrefetchService prefetchService;
  final PrefetchAreaSource prefetchAreaSource = PrefetchAreaProvider.getAreaSource();
  volatile boolean loaded;
  private final DialogHelper dialogHelper;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public MapContext(MapsActivity activity) {
    hostActivity = activity;
    context = activity;
    displayView = new com.google.googlenav.ui.android.DisplayView(activity);
    app = new UiController(activity);
    ((AndroidGmmApplication) activity.getApplication()).setUiController(app);
    taskRunner = TaskExecutor.getTaskRunner();
    dialogHelper = new DialogHelper(this);
    prefetchService = new PrefetchService(activity.getApplicationContext());
    OfflineAreaManager.initialize(prefetchService);
    SuggestServices.create(app.getActivityHost());
    com.google.googlenav.offers.OfferLibraryManager.getOrCreate(suggestListener);
    AndroidContext.initServices(activity);
    AndroidContext.getInstance().setMapContext(this);
    DeviceLocationSetup.install(activity);
    if (LoginHelper.getInstance() == null) {
      AccountLoginHelper.create(activity, suggestListener);
    }
    LoginHelper.getInstance()
        .addCandidate(com.google.googlenav.offers.OfferLibraryManager.getInstance());
  }

  /** The map's projection, the display that draws it and the UI helpers: the UI factory's parts. */
  com.google.googlenav.MapDataSource mapDataSource;
  final com.google.googlenav.ui.android.DisplayView displayView;
  final com.google.googlenav.ui.MapContext uiContext =
      com.google.googlenav.ui.MapContext.getInstance();
  private AndroidUiFactory uiFactory;

  /** The factory of the screen's displays and map layers (made by the start, which it starts). */
  public AndroidUiFactory getUiFactory() {
    return uiFactory;
  }

  /** Runs the start's phases. */
  public void start() {
    mapDataSource = new map.Projection(getMapController());
    displayView.setView(hostActivity.getView());
    uiFactory = new AndroidUiFactory(this, taskRunner);
    LayerFactory.setInstance(new LayerFactory());
    // The transit navigation screen's speech engine and rideabout host.
    SpeechEngine.setInstance(new AndroidSpeechEngine(hostActivity));
    com.google.googlenav.ui.view.NavigationUiHost.setInstance(
        new com.google.googlenav.ui.view.android.RideaboutHost(hostActivity));
    // When the map's content changes (its prefetch tiles, after a camera move) the screen refreshes.
    getPrefetchView().setLoadCallback(new MapRefreshTask(this, taskRunner, suggestListener, true));
    DeferredTasks.post(TaskKind.STARTUP_GMM, new UserAgentTask(this, true, false));
    DeferredTasks.post(TaskKind.STARTUP_GMM, new ResetPrefetchAreaTask(this));
    DeferredTasks.post(TaskKind.STARTUP_GMM, new PrefetchServiceTask(this));
    new PrefetchScheduler().scheduleNetworkCheck();
    startInit(this, "RemoteStrings");
  }

  static void startInit(MapContext activity, String phase) {
    if ("RemoteStrings".equals(phase)) {
      activity.loadRemoteStrings();
    } else if ("ParameterManager".equals(phase)) {
      ParameterManager.loadAsync(activity.context,
          com.google.googlenav.AsyncTasks.TaskDispatcher.getInstance(), null, false);
    }
  }

  private void loadRemoteStrings() {
    if (dialogHelper.failure != 0) {
      new AlertDialog.Builder(hostActivity)
          .setTitle(R.string.generic_error_title)
          .setMessage(R.string.unknown_error_msg)
          .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
          .setOnCancelListener(new FinishOnCancelListener(this))
          .show();
      return;
    }
    ProgressDialog dialog = new ProgressDialog(hostActivity);
    dialog.setIndeterminate(true);
    dialog.setOnCancelListener(new FinishOnCancelListener(this));
    dialog.setOnKeyListener(new BackKeyListener(this, dialogHelper));
    dialog.show();
    taskRunner.addListener(dialogHelper);
    new ConfigLoaderThread(this, "RemoteStrings", dialogHelper, this::onLoaded,
        dialog, hostActivity.isFinishing()).start();
  }

  /** The start has loaded: the queued work runs, then the activity's intent is handled. */
  private void onLoaded() {
    runStartupQueues();
    // The search suggestions get the saved items' sources now that the app's services are up.
    com.google.googlenav.suggest.android.SuggestContentProvider.resetProvider(context);
    // The layers saved when the app last left the front come back before the intent is handled.
    getLayerManager().restoreLayers();
    hostActivity.handleIntent();
  }

  public boolean isLoaded() {
    return loaded;
  }

  /** The start has loaded: the work that waited for it runs. */
  private static void runStartupQueues() {
    DeferredTasks.runQueue(TaskKind.STARTUP_COMMON);
    DeferredTasks.runQueue(TaskKind.STARTUP_GMM);
  }

  /** Ends a loading phase on the UI thread. */
  static void finishDialog(MapContext activity, Task callback, ProgressDialog dialog,
      boolean finishing, DialogHelper dialogHelper) {
    activity.handler.post(
        new DialogCompletionRunnable(activity, dialog, finishing, callback, dialogHelper));
  }

  boolean needsRemoteStrings() {
    return Config.getInstance().getStartupData() == null;
  }

  /** Starts the "ParameterManager" phase from the UI thread's queue. */
  void initParameters() {
    new PostToHandlerRunnable(this, handler).run();
  }

  public UiController getUiController() {
    return app;
  }

  public MapsActivity getMapsActivity() {
    return hostActivity;
  }

  /**
   * The highest zoom at which spans (microdegrees of longitude and latitude) fit in the pixels
   * (256-pixel tiles; the latitude span taken at the equator).
   */
  public mapframework.ZoomLevel getZoomForSpan(int spanX, int spanY, int width, int height) {
    double fitX = spanX > 0 ? Math.log(width * 360e6 / (256.0 * spanX)) / Math.log(2) : 22;
    double fitY = spanY > 0 ? Math.log(height * 360e6 / (256.0 * spanY)) / Math.log(2) : 22;
    int level = (int) Math.floor(Math.min(fitX, fitY));
    return mapframework.ZoomLevel.fromLevel(Math.max(1, Math.min(22, level)));
  }

  private final position.LocationSource lastKnownLocation = new LastKnownLocationProvider(this);

  /** The device's last fix as an Android location (null without one). */
  public position.LocationSource getLastKnownLocation() {
    return lastKnownLocation;
  }

  private app.map.view.PrefetchMapView prefetchView;
  private app.map.view.MapController mapController;
  private MapEngine mapEngine;
  private RenderController renderController;

  /**
   * The map framework's view of the map (engine camera controller, map type, prefetch tiles),
   * made on first use: the screen's size, over latitude and longitude 0 at the lowest zoom level,
   * as a plain map.
   */
  public synchronized app.map.view.PrefetchMapView getPrefetchView() {
    if (prefetchView == null) {
      com.google.googlenav.ui.MapContext screen = com.google.googlenav.ui.MapContext.getInstance();
      prefetchView = new app.map.view.PrefetchMapView(context.getResources(),
          screen.getScreenWidth(), screen.getScreenHeight(), 16, new geo.LatLng(0, 0),
          mapframework.ZoomLevel.fromLevel(mapframework.ZoomLevel.getMinLevel()), 0);
    }
    return prefetchView;
  }

  /** The one map controller, over the prefetch view's engine camera controller. */
  public synchronized app.map.view.MapController getMapController() {
    if (mapController == null) {
      app.map.view.PrefetchMapView view = getPrefetchView();
      mapController = new app.map.view.MapController(view.getController(), view,
          view.getSearchRequest(), suggestListener);
    }
    return mapController;
  }

  /** The map engine; getMapEngine under another name. */
  public MapEngine getEngine() {
    return getMapEngine();
  }

  public synchronized MapEngine getMapEngine() {
    if (mapEngine == null) {
      mapEngine = new MapEngine(app);
    }
    return mapEngine;
  }

  app.ui.controls.LayerManager layerManager;

  /** The stack of map layers over the map controller, made on first use. */
  public synchronized app.ui.controls.LayerManager getLayerManager() {
    if (layerManager == null) {
      app.map.view.MapController map = getMapController();
      layerManager = new app.ui.controls.LayerManagerFactory().createLayerManager(app,
          new map.Projection(map), map, null,
          LocationProvider.getInstance(), null, null, null, suggestListener,
          app.getActivityHost(), null, null, null);
    }
    return layerManager;
  }

  public synchronized RenderController getRenderController() {
    if (renderController == null) {
      renderController = new RenderController(this);
    }
    return renderController;
  }

  /** Moves the map to the current location as the map shows it, keeping the zoom (no fix: no move). */
  public void showMyLocation() {
    LocationProvider provider = LocationProvider.getInstance();
    GmmLocation fix = provider == null ? null : provider.getLocation();
    if (fix != null) {
      getMapController().centerOn(fix.getPoint(), null);
    }
  }

  /** Opens web pages over the main activity. */
  public UrlOpener getUrlOpener() {
    return new UrlOpener(hostActivity);
  }

  /** Told when the map screen is drawn: the main activity. */
  public MapsActivity getScreenListener() {
    return hostActivity;
  }
}
