/*
 * Android service that keeps the navigation session alive apart from the activity. onCreate
 * creates and links the route store, location dispatcher, engine, state controller and
 * controllers, registers connectivity, battery and dock receivers, and binds the event publisher.
 * Each start goes through handleStartIntent, which may swap in a replayed event log, turns a
 * navigation URL into a demo, replay, finish or route request, and then stops the service unless
 * navigating or replaying. attachActivity and detachActivity rebuild the power manager for the
 * current activity. The destination URI is persisted so an onCreate without an activity can
 * restore it; onDestroy releases everything.
 */
package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.NavigationNotificationManager;
import com.google.android.maps.dalrorio.app.ConnectivityReceiver;
import com.google.android.maps.dalrorio.app.DalroRioApplication;
import com.google.android.maps.dalrorio.app.LayerManager;
import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationController;
import com.google.android.maps.dalrorio.app.CheckinPreferences;
import com.google.android.maps.dalrorio.app.UrlBuilder;
import com.google.android.maps.dalrorio.app.RouteSummaryData;
import com.google.android.maps.dalrorio.app.NavigationBinder;
import com.google.android.maps.dalrorio.app.NavigationStartListener;
import com.google.android.maps.dalrorio.app.PowerCallbackAdapter;
import com.google.android.maps.dalrorio.app.PowerCheckAdapter;
import com.google.android.maps.dalrorio.app.PowerConnectionReceiver;
import com.google.android.maps.dalrorio.app.UsageLogger;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Window;

import com.google.android.maps.dalrorio.power.BatteryMonitor;
import com.google.android.maps.dalrorio.power.NavigationPowerManager;
import com.google.android.maps.dalrorio.publisher.NavigationEventPublisherService;
import com.google.android.maps.dalrorio.vector.RendererResources;
import com.google.android.maps.dalrorio.vector.VectorTileLoader;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.provider.SearchHistoryProvider;

import java.io.File;

import debug.DebugLogger;
import directions.DirectionsCache;
import directions.Geocode;
import directions.SavedRoute;
import directions.RouteHolder;
import directions.RouteStore;
import directions.ViaPoint;
import directions.Waypoint;
import geo.GeoPoint;
import geo.LatLng;
import app.playback.TrackFileEventSource;
import playback.LocationRecorder;
import playback.PauseSimulator;
import app.playback.RandomActionDriver;
import playback.ReplayIntentEvent;
import playback.ReplayThread;
import app.playback.EventPlayer;
import sensors.LocationDispatcher;
import serviceregistry.Registry;
import tasks.TaskQueue;
import settings.DisclaimerPreferences;
import settings.SettingsStore;
import state.StateController;
import util.AppUtils;

/**
 * Background service that keeps navigation running while
 * NavigationActivity comes and goes.
 */
public class NavigationService extends Service {
  /**
   * Data string of the last handled intent or updated route; a new URL is replanned only when it
   * differs from this and from the engine's last intent, or when a reroute is requested.
   */
  private String lastDataString;

  /**
   * Reset in onCreate; onDestroy subtracts it from the current elapsed time to report seconds
   * spent in navigation.
   */
  private static long startTime = SystemClock.elapsedRealtime();

  /**
   * Label of the last URL that reached the waypoint branch; passed to NavigationStats in
   * onDestroy.
   */
  private String destination;

  private RouteMonitor routeMonitor;

  private TaskQueue routingOptions;
  private NetworkManager networkManager;

  /**
   * Reset to false for every non-null start intent; only a replay intent with an event_log extra
   * can set it.
   */
  private boolean featureTest;

  private NavigationEngine navigationEngine;
  private LocationDispatcher locationManager;

  private NavigationNotificationManager displayController;
  public CheckinPreferences speechController;
  // Only created on development builds.
  private LocationRecorder locationProvider;

  private NavigationController navigationState;
  public RouteSummaryData navigationController;

  private ReplayThread replayThread;

  /**
   * Starts true and is cleared only by attachActivity when an activity is found. While true,
   * refreshNavigation may reattach and onDestroy exits the process.
   */
  private boolean activityDetached = true;
  public boolean activityStopped;
  boolean serviceStopped;
  /**
   * Set as the last step of onCreate and cleared in onDestroy; onActivityPaused exits the process
   * when it is false.
   */
  private boolean created;

  NavigationEventPublisherService publisherService;

  private final ServiceConnection serviceConnection = new PublisherConnection(this);

  private final BroadcastReceiver connectivityReceiver =
      new ConnectivityReceiver(this);

  private final BroadcastReceiver dockReceiver =
      new DockEventReceiver(this);

  private final BroadcastReceiver batteryReceiver =
      new PowerConnectionReceiver(this);

  /**
   * Rebuilds the power manager around the given activity. With null, both the scheduler and the
   * window are null, which is how detachActivity builds it. The UserPreference veto is added
   * whenever the PowerManagerEnabled setting is false.
   */
  private void setupPowerManager(NavigationActivity navigationActivity) {
    Window window = null;

    if (navigationActivity != null) {
      window = navigationActivity.getWindow();
    }

    PowerCallbackAdapter powerCallbackAdapter = null;
    if (navigationActivity != null) {
      powerCallbackAdapter =
          new PowerCallbackAdapter(this, navigationActivity);
    }
    NavigationPowerManager.builder()
      .scheduler(powerCallbackAdapter)
      .window(window)
      .policy(new PowerCheckAdapter(this))
      .build();

    if (!SettingsStore.getBoolean(getApplicationContext(),
            "PowerManagerEnabled", true)) {
      NavigationPowerManager.addVeto("UserPreference");
    }
  }

  /**
   * If either the activity or the service is stopped, the controller is paused, and so is any
   * active navigation. Otherwise it resumes, and a detached, unloaded activity is reattached in
   * navigating or idle form.
   */
  public final void refreshNavigation() {
    if (activityStopped || serviceStopped) {
      navigationController.pause();
      if (navigationController.isNavigating()) {
        navigationController.pauseNavigation();
      }

    } else {
      navigationController.resume();

      if (activityDetached) {
        if (!navigationController.isActivityLoaded()) {
          if (navigationController.isNavigating()) {
            navigationController.reattachNavigation();
          } else {
            navigationController.reattachIdle();
          }
        }
      }
    }
  }

  @Override
  public void onCreate() {
    DalroRioApplication.initialize(getApplication());
    super.onCreate();
    startTime = SystemClock.elapsedRealtime();
    Context context = getApplicationContext();

    routeMonitor = new RouteMonitor(context);
    networkManager = NetworkManager.getInstance(context);

    // The shared task queue is enabled at priority 2 and handed to the LayerManager; the
    // VectorTileLoader gets its own Registry.getTaskQueue() call.
    routingOptions = Registry.getTaskQueue();
    routingOptions.setEnabled(true);
    routingOptions.setPriority(2);

    DisclaimerPreferences.initialize(context, Registry.getDefault(),
        new DisclaimerCallback(this), true);

    UsageLogger.setEnabled(true);
    UsageLogger.setVerbose(false);

    routeStore = RouteStore.getInstance(context);
    locationManager = new LocationDispatcher(context);

    navigationState = new NavigationController();

    speechController = new CheckinPreferences(this);

    LayerManager layerManager = new LayerManager(context, routingOptions);

    // Development builds record gps, network and orientation updates through a LocationRecorder.
    // Elsewhere locationProvider stays null, and the later record calls check for that.
    if (ThreadUtil.isDevelopmentBuild()) {
      locationProvider = new LocationRecorder(context);
      locationManager.registerListener("gps", locationProvider.getListener());
      locationManager.registerListener("network", locationProvider.getListener());
      locationManager.registerListener("android_orientation",
          locationProvider.getListener());
      DebugLogger.setLocationRecorder(locationProvider);
    }

    displayController = NavigationNotificationManager.create(this);

    navigationController = new RouteSummaryData();

    navigationEngine = new NavigationEngine(context, speechController,
        layerManager, displayController, new VectorTileLoader(
                Registry.getTaskQueue()));

    // The state controller needs the engine and navigationController, and
    // navigationState.initialize below takes it, so it must be created before that call.
    stateController = StateController.create(context, navigationEngine, new StateDelegate(),
            navigationController, routeStore);

    navigationController.initialize(this, navigationState, routeStore,
            locationManager, routeMonitor, speechController);
    navigationState.initialize(context, navigationEngine, navigationController, locationProvider, stateController);

    registerReceiver(connectivityReceiver, new IntentFilter(
        "android.net.conn.CONNECTIVITY_CHANGE"));
    registerReceiver(batteryReceiver, new IntentFilter(
        "android.intent.action.BATTERY_CHANGED"));

    IntentFilter filter = new IntentFilter("android.intent.action.DOCK_EVENT");
    filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    registerReceiver(dockReceiver, filter);
    bindService(new Intent(this, NavigationEventPublisherService.class), serviceConnection,
        BIND_AUTO_CREATE);

    // With no activity present, a saved destination is restored, or the service stops itself if
    // none was saved.
    NavigationActivity navigation =
        DalroRioApplication.getInstance().getActivity();
    if (navigation == null) {
      restoreInterruptedNavigation();
    }
    // Battery monitoring and the power manager are set up only outside limited mode;
    // setupPowerManager receives the activity, which may be null.
    if (!DisclaimerPreferences.getInstance().isLimitedMode()) {
      BatteryMonitor.register(context);
      setupPowerManager(navigation);
      NavigationPowerManager.register(routeStore);
    }
    DalroRioApplication.getInstance().setService(this);

    created = true;
  }

  @Override
  public void onStart(Intent intent, int startId) {
    handleStartIntent(intent, 0, startId);
  }

  /**
   * START_STICKY lets the system restart the service after it is killed and deliver a null intent,
   * which handleStartIntent only logs.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    handleStartIntent(intent, flags, startId);
    return Service.START_STICKY;
  }

  private void handleStartIntent(Intent intent, int flags, int startId) {
    // The registry start and the night-mode refresh run on every call, even for a null intent.
    Registry.getDefault().start();

    // Setup our display mode.
    updateNightMode();

    // Returning here also skips the stop check at the end, so a null intent leaves the service
    // running.
    if (intent == null) {
      AppUtils.debug("NavigationService:onStartInternal",
              "f:" + flags + " s:" + startId);
      return;
    }

    boolean isReplayIntent = replayIntentFromAndroidStudio(intent);
    String logPath = intent.getStringExtra("event_log");
    boolean hasLogExtra = logPath != null;

    featureTest = false;
    // A replay intent without a log is rejected, and this return also skips the stop check.
    if (isReplayIntent && !hasLogExtra) {
      AppUtils.warn("NavigationService",
          "onStartInternal. Received a " +
          "\"com.google.android.maps.driveabout.REPLAY_LOG" +
          "\" intent without an associated \"event_log\" extra.");
      return;
    }

    // Event logs are only replayed from a replay intent.
    if (!isReplayIntent && hasLogExtra) {
      AppUtils.warn("NavigationService",
          "onStartInternal. Ignoring \"event_log\" extra in a \"" +
          intent.getAction() +
          "\" intent. Event logs should only be specified in a " +
          "\"com.google.android.maps.driveabout.REPLAY_LOG" +
          "\" intent.");
      intent.removeExtra("event_log");
    } else if (isReplayIntent && hasLogExtra) {
      featureTest =
        intent.getBooleanExtra("is_feature_test", false);
      int uiSeed = intent.getIntExtra("random_ui_seed", -1);
      // The intent will now point to the replayed event log.
      try {
        // On success the intent becomes the ACTION_VIEW intent built by replayEventLog. If replay
        // throws, the original replay intent continues through the code below.
        intent = replayEventLog(logPath, featureTest, uiSeed);
      } catch (RuntimeException re) {
        AppUtils.error("Unable to replay the event log: ", re);
      }
    }

    // Defaults to 1, so an intent that is not a view intent, or not a valid navigation URL, falls
    // through to the stop check with no navigation started.
    int interactive = 1;
    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      Uri data = intent.getData();

      // If this came through the navigation URL scheme.
      if (data != null &&
          UrlBuilder.isNavigationScheme(data.getScheme())) {
        String dataString = intent.getDataString();
        UrlBuilder urlBuilder =
            new UrlBuilder(dataString);
        if (urlBuilder.isValid()) {
          navigationController.resetState();

          // Launch mode 2 may start the demo, 3 starts a replay in the URL's travel mode, and 6
          // finishes and returns at once. Any other value reads waypoints: 5 uses a cached route
          // and the rest request one.
          interactive = urlBuilder.getLaunchMode();
          if (interactive == 2) {
            if (urlBuilder.shouldStartDemo()) {
              navigationEngine.getDemoController().startDemo();
            }
          } else if (interactive == 3) {
            displayController.cancel();
            speechController.setTravelMode(urlBuilder.getTravelMode());
            navigationController.startReplay(urlBuilder.getTravelMode());
            if (locationProvider != null) {
              locationProvider.record(
                new ReplayIntentEvent(intent.getDataString()));
            }
          } else if (interactive == 6) {
            finishNavigation();
            return;
          } else {
            // legs must hold at least one waypoint for the mode 5 branch, which reads its last
            // element.
            Waypoint[] legs = urlBuilder.getWaypoints();
            int travelMode = urlBuilder.getTravelMode();
            ViaPoint[] rawVias = urlBuilder.getVias();
            String name = urlBuilder.getName();
            destination = urlBuilder.getDestinationLabel();

            // Use an already known route.
            if (interactive == 5) {
              // Looks up a cached route between the URL's start point and its last leg. The cache
              // is released right after the lookup, and with no match nothing starts.
              Waypoint drive =
                  urlBuilder.getStartPoint();
              Waypoint[] endpoints = {
                  drive,
                  legs[legs.length - 1] };

              DirectionsCache directionsCache =
                  DirectionsCache.getInstance(this);
              SavedRoute route =
                  directionsCache.findMatchingRoute(endpoints);

              directionsCache.release();

              if (route != null) {
                UsageLogger.logEvent("~");

                navigationController.startNavigation(legs,
                    travelMode, rawVias, name, route);
              }
            } else {
              boolean replanRequest =
                  intent.getBooleanExtra("UserRequestedReroute",
                      false);
              Intent currentIntent =
                  navigationEngine.getIntentTracker().getLastIntent();

              // A reroute request always replans; otherwise only a
              // destination that differs from the current one does.
              if (replanRequest
                  || (!dataString.equals(lastDataString)
                      && !dataString.equals(currentIntent.getDataString()))) {
                // The URI is saved before the request so restoreInterruptedNavigation can resend
                // it with UserRequestedReroute set.
                saveInterruptedDestination(dataString);
                // Add destination to search history.
                if (urlBuilder.shouldSaveToHistory()) {
                  Waypoint drive =
                      urlBuilder.getDestination();
                  Geocode geocode =
                      drive.getGeocode();
                  LatLng drivePos = drive.getPosition();

                  // Search history is recorded only when the destination has a geocode.
                  if (geocode != null) {
                    SearchHistoryProvider.recordSearch(this,
                        geocode.getName(), null, drivePos);
                  }
                }

                speechController.setTravelMode(travelMode);

                // Make the request.
                navigationController.requestRoute(legs, travelMode,
                    rawVias, name);

                if (locationProvider != null) {
                  locationProvider.record(
                    new ReplayIntentEvent(intent.getDataString()));
                }
              }
            }
          }
        }
      }
    }

    // Stored even when nothing was planned, so the same URL arriving again is not replanned.
    lastDataString = intent.getDataString();

    // Stop unless navigating or replaying.
    if (!navigationController.isNavigating()
        && (interactive != 3)) {
      finishNavigation();
    } else {
      navigationController.ensureRunning();
      // attachActivity is tried only while no activity is registered; it clears activityDetached
      // only if one is found.
      if (DalroRioApplication.getInstance().getActivity() == null) {
        attachActivity();
      }
    }
  }

  /**
   * Returns the night bits of uiMode (mask 0x30) only when the mode type (mask 0x0F) is car, and 0
   * otherwise or for a null configuration. Example: uiMode 0x23 gives 0x20, while 0x21 gives 0.
   */
  private static int getCarNightMode(Configuration configuration) {
    if (((configuration == null ? 0 : configuration.uiMode) & 0x0F) !=
        0x03 /* CAR */) {
      return 0;
    }

    return (configuration == null ? 0 : configuration.uiMode) & 0x30;
  }

  /**
   * Outside car mode, or when the night bits are undefined, the controller falls back to the
   * system night mode.
   */
  public void updateNightMode() {
    Configuration configuration = getResources().getConfiguration();
    if (getCarNightMode(configuration) == 0x10 /* night mode off */) {
      navigationController.setNightMode(1);
    } else if (getCarNightMode(configuration) == 0x20 /* night mode on */) {
      navigationController.setNightMode(0);
    } else {
      navigationController.useSystemNightMode();
    }
  }

  /**
   * The value is also persisted so restoreInterruptedNavigation can reapply it; clearSavedState
   * removes it again.
   */
  public void setChimeBeforeSpeech(boolean chimeBeforeSpeech) {
    speechController.setChimeBeforeSpeech(chimeBeforeSpeech);

    SettingsStore.putBoolean(this, "InterruptedChimeBeforeSpeech",
        chimeBeforeSpeech);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  // Gives bound clients access to the running Service.
  private final IBinder binder = new NavigationBinder(this);

  public boolean isActivityDetached() {
    return activityDetached;
  }

  /**
   * Acts only while attached: it tells navigationState to detach and rebuilds the power manager
   * with no activity or window.
   */
  public void detachActivity() {
    if (!activityDetached) {
      navigationState.detachActivity();

      setupPowerManager((NavigationActivity) null);

      activityDetached = true;
    }
  }

  /**
   * Acts only while detached. The activity may be null; navigationState and the power manager
   * still receive it, but the service stays detached, so a later call retries.
   */
  public void attachActivity() {
    if (activityDetached) {
      NavigationActivity nActivity =
          DalroRioApplication.getInstance().getActivity();

      navigationState.attachActivity(nActivity);

      setupPowerManager(nActivity);

      if (nActivity != null) {
        activityDetached = false;
      }
    }
  }

  /**
   * If onCreate has not completed, or onDestroy has already run, a paused activity ends the whole
   * process.
   */
  public void onActivityPaused() {
    if (!created) {
      exitProcess("Activity paused, no service. ");
    }
  }

  public void updateView() {
    navigationState.updateView();
  }

  /**
   * An existing activity is asked to stop navigation itself; without one the service stops
   * directly.
   */
  public void finishNavigation() {
    NavigationActivity nActivity =
        DalroRioApplication.getInstance().getActivity();

    if (nActivity != null) {
      nActivity.stopNavigation();
    } else {
      stopSelf();
    }
  }

  public NavigationController getNavigationState() {
    return navigationState;
  }

  private void saveInterruptedDestination(String uri) {
    SettingsStore.putString(this, "InterruptedDestination", uri);
  }

  /**
   * Removes both restore keys in one edit; commit writes them out synchronously.
   */
  public static void clearSavedState(Context context) {
    SharedPreferences prefs =
        context.getSharedPreferences("DalroRio",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor editor =
        prefs.edit();

    editor.remove("InterruptedDestination");
    editor.remove("InterruptedChimeBeforeSpeech");

    editor.commit();
  }

  /**
   * The saved URI is resent through onStart as a reroute request, so handleStartIntent replans
   * even if it matches the last intent. The saved chime setting is applied after that, and with
   * nothing saved the service stops.
   */
  private void restoreInterruptedNavigation() {
    String uri = SettingsStore.getString(this,
        "InterruptedDestination", null);

    boolean chimeBeforeSpeech =
        SettingsStore.getBoolean(this, "InterruptedChimeBeforeSpeech",
            false);

    displayController.cancel();
    if (uri != null) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(uri));
      intent.putExtra("UserRequestedReroute", true);

      onStart(intent, 0);
      speechController.setChimeBeforeSpeech(chimeBeforeSpeech);
    } else {
      stopSelf();
    }
  }

  /**
   * Starts replaying the given event log and returns the intent that
   * navigates along it.
   */
  private Intent replayEventLog(String path, boolean addFakes, int uiSeed) {
    File fileToReplay = new File(path);

    UsageLogger.setEnabled(false);

    TrackFileEventSource observer =
        new TrackFileEventSource(this, fileToReplay);

    if (observer.isValid()) {
    }

    // Stop a previous replay first.
    if (replayThread != null) {
      replayThread.quit();
      while (true) {
        try {
          replayThread.join();
          break;
        } catch (InterruptedException e) {
          // Keep waiting until the thread has finished.
        }
      }
    }

    replayThread =
        new ReplayThread();

    // The location dispatcher is pointed at the new thread before listeners and the event log are
    // set on it.
    locationManager.setReplayThread(replayThread);

    // The feature-test players are added only on development builds, and they turn off real-time
    // pacing of the replay.
    if (addFakes && ThreadUtil.isDevelopmentBuild()) {
      NavigationActivity nActivity =
          DalroRioApplication.getInstance().getActivity();

      replayThread.addListener(
          new EventPlayer(this.navigationState, nActivity));
      PauseSimulator pauseSimulator =
          new PauseSimulator(
          fileToReplay.getName(), locationProvider,
          nActivity, navigationEngine, navigationController);
      replayThread.addListener(pauseSimulator);
      replayThread.setRealTime(false);
      replayThread.addListener(
        new NavigationStartListener(this, pauseSimulator));
    }

    // A seed below 0 disables random UI actions, and 0 takes the current time in seconds; for
    // example, 5000 ms since the epoch gives seed 5.
    if (uiSeed >= 0) {
      if (uiSeed == 0) {
        uiSeed = (int) (System.currentTimeMillis() / 1000);
      }
      new RandomActionDriver(this.navigationState,
          uiSeed, 30, 10);
    }

    replayThread.setEventLog(observer);
    // The returned intent views the log's start URI and targets this service, so handleStartIntent
    // then handles it as a navigation URL.
    Intent result = new Intent(Intent.ACTION_VIEW,
        observer.getStartUri());
    result.setClass(this, NavigationService.class);
    return result;
  }

  @Override
  public void onDestroy() {
    // Teardown order: the replay stops, saved state is cleared, receivers and the publisher are
    // released, then stores close and stats are reported. A detached activity makes the process
    // exit before the notification cancel and controller release that follow.
    super.onDestroy();

    // Release the replay thread.
    if (replayThread != null) {
      replayThread.quit();
      replayThread = null;
    }

    // Remove app state
    clearSavedState(this);

    unregisterReceiver(connectivityReceiver);
    unregisterReceiver(dockReceiver);
    unregisterReceiver(batteryReceiver);
    unbindService(serviceConnection);

    locationManager.shutdown();

    speechController.shutdown();

    networkManager.release();

    routeStore.close();
    NavigationPowerManager.unregister(routeStore);

    UsageLogger.logEventData("g", SessionInfo.describe());

    // Whole seconds since onCreate; for example, an elapsed difference of 90500 ms reports 90.
    long timeInNavInSec = 
        (SystemClock.elapsedRealtime() - startTime) / 1000;
    NavigationStats.report((int) timeInNavInSec, destination
            , (int) navigationController.getTotalDistance());

    if (activityDetached) {
      exitProcess("Service destroyed and activity paused. ");
    }

    displayController.cancel();
    created = false;
    navigationController.release();
    DalroRioApplication.getInstance().setService((NavigationService) null);
  }

  // Called when the app's task is removed by the user.
  @Override
  public void onTaskRemoved(Intent rootIntent) {
    finishNavigation();
  }

  /**
   * Cancels the notification, releases renderer resources and exits
   * the process.
   */
  private void exitProcess(String message) {
    displayController.cancel();
    RendererResources.release();
    System.exit(0);
  }

  /**
   * Rebuilds the URI from the new route. Only a change from lastDataString is recorded, stored as
   * lastDataString and saved for restore.
   */
  public void updateDestinationRoute(Waypoint[] legs, int travelMode,
                                     ViaPoint[] rawVias) {
    String uriString = UrlBuilder.buildUri(legs, travelMode, rawVias).toString();
    if (!uriString.equals(lastDataString)) {
      if (locationProvider != null) {
        locationProvider.record(
            new ReplayIntentEvent(uriString));
      }
      lastDataString = uriString;
      saveInterruptedDestination(uriString);
    }
  }

  public String getStatusText() {
    return speechController.getStatusText();
  }

  public boolean isFeatureTest() {
    return featureTest;
  }

  public Waypoint getCurrentRoute() {
    // Guards against a null navigationController, which is only assigned in onCreate;
    // getCurrentSegment returns 0 in the same case.
    if (navigationController == null) {
      return null;
    }
    return navigationController.getDestination();
  }

  public int getCurrentSegment() {
    if (navigationController == null) {
      return 0;
    }
    return navigationController.getCurrentSegment();
  }

  /**
   * Checks the action for null before comparing it with the REPLAY_LOG action string.
   */
  private boolean replayIntentFromAndroidStudio(Intent intent) {
    return intent.getAction() != null &&
        intent.getAction().equals(
          "com.google.android.maps.driveabout.REPLAY_LOG");
  }

  RouteHolder routeHolder;

  /**
   * Assigned in onCreate and passed to the state controller, navigationController and power
   * manager; closed and unregistered in onDestroy.
   */
  RouteStore routeStore;

  private StateController stateController;

  public StateController getState() {
    return stateController;
  }

  public LayerManager getLayerManager() {
    return navigationEngine.getLayerManager();
  }

  /** A route request is on its way (the activity starts no search meanwhile). */
  public boolean isBusy() {
    return navigationController.isBusy();
  }

  /** The activity is paused: the controller stops updating its view until it is attached again. */
  public void stopUpdates() {
    detachActivity();
  }
}
