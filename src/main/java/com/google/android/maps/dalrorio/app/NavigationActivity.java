package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;
import com.google.android.maps.driveabout.app.NavigationView;
import com.google.android.maps.driveabout.app.RmiPreference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskKind;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.android.NavigationStatus;
import com.google.googlenav.android.NfcHelper;
import com.google.googlenav.android.NfcUrlProvider;
import com.google.googlenav.common.ThreadUtil;

import prefs.DisclaimerPreferences;
import R.ParameterManager;
import debug.DebugLogger;
import directions.Waypoint;
import route.RouteOptions;
import route.SearchParams;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Main Activity class for the Navigation client.
 */
public class NavigationActivity extends Activity implements NfcUrlProvider {
  /** Elapsed realtime recorded when this class is loaded. */
  static long startTime = SystemClock.elapsedRealtime();

  /**
   * True between bindService and unbindService; both onPause and stopNavigation check it so the
   * connection is unbound only once.
   */
  private boolean serviceBound;

  private boolean started;

  private final ServiceConnection serviceConnection =
      new NavigationServiceConnection(this);

  NavigationService navigationService;

  private final LifecycleTracker lifecycleTracker = new LifecycleTracker();

  DialogManager dialogManager;

  private Handler handler;

  /** True if the disclaimer has to be shown first. */
  boolean disclaimerPending;

  ViewGroup rootContainer;

  NavigationMapView mapView;

  NavigationView navigationView;

  ViewGroup mapContainer;

  LoadingView loadingView;

  /**
   * Set when back is pressed or the activity pauses before the service is connected.
   */
  boolean stopRequested;

  /** False from a successful resume until the next pause. */
  boolean paused = true;

  private boolean finishing = false;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleTracker.onCreate(this);
    // Enable dithering.
    android.view.WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_DITHER;
    this.getWindow().setAttributes(attrs);

    // Show over the lock screen and dismiss the keyguard.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    // And keep our screen on
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Unhandled typing starts a local search.
    setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
    // Remove the window background.
    getWindow().setBackgroundDrawable(null);

    final Intent intent = getIntent();
    final String action = intent.getAction();
    // getAction can return null, so it is checked before equals.
    final boolean isReplayingLog = (action != null) &&
                                   action.equals("com.google.android.maps.driveabout.REPLAY_LOG");
    // The disclaimer is never shown while replaying a log.
    final boolean shouldShowDisclaimer =
        DisclaimerPreferences.getBoolean(this, "Show Disclaimer", true) &&
        !isReplayingLog;
    if (shouldShowDisclaimer) {
      disclaimerPending = true;
    } else {
      disclaimerPending = false;
    }
    // Created before the branches below because the disclaimer path needs it at once.
    dialogManager = new DialogManager(this);

    // Show the disclaimer dialog first if needed.
    if (disclaimerPending) {
      // The listener receives the time at which the disclaimer was shown.
      final long startLoadingTimeMs = SystemClock.elapsedRealtime();
      final DisclaimerClickListener listener
          = new DisclaimerClickListener(this, startLoadingTimeMs);
      dialogManager.showDisclaimerDialog(listener, new NavigationCancelListener(this));
    } else if (savedInstanceState != null &&
        savedInstanceState.getBoolean("IsActivityRestart", false)) {
      // The activity is being recreated.
      initServices();
    } else if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
        && !NavigationStatus.isActive(this)) {
      // Launched from history: open the destination screen instead.
      final Intent outIntent = new Intent(Intent.ACTION_VIEW);
      outIntent.setClass(this, DestinationActivity.class);
      // Returns before the handler is created, so handler stays null on this finishing instance.
      startActivity(outIntent);
      finish();
      return;
    } else {
      // A fresh launch shows the loading view; while loadingView is set, resumeNavigation returns
      // early.
      showLoadingView();
    }

    // Created on the main thread, so actions posted through it run there.
    handler = new Handler();
  }

  /**
   * Displays the fake loading view (a loading message over a black screen).
   */
  final void showLoadingView() {
    // From here on resumeNavigation does nothing until loadingView is cleared.
    loadingView = new LoadingView(this);
    loadingView.setOnFirstDrawListener(new ActivityLoadListener(this));
    setContentView(loadingView);
  }

  /** Initializes the application singleton and starts loading. */
  final void initServices() {
    // Must run before getInstance below.
    DalroRioApplication.initialize(getApplication());

    // Record this activity in the application singleton.
    DalroRioApplication.getInstance().setActivity(this);

    // Loading runs asynchronously; this method returns before it finishes.
    ParameterManager.loadAsync(getApplicationContext(),
        TaskDispatcher.getInstance(), new ActivityUpdateRunnable(this), true);
  }

  /**
   * Returns the navigation view.
   */
  public NavigationView getNavigationView() {
    return navigationView;
  }

  @Override
  public void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // Keep the reroute request out of the stored intent.
    final Intent clearedUserRequestedRerouteIntent = new Intent(intent);
    // The extra is removed only from the stored intent; the service still gets the original intent
    // with it.
    clearedUserRequestedRerouteIntent.removeExtra(
        "UserRequestedReroute");
    setIntent(clearedUserRequestedRerouteIntent);
    startNavigationService(intent);
  }

  /**
   * Starts the navigation service.
   */
  void startNavigationService(final Intent newIntent) {
    // A copy of the incoming intent, so its action, data and extras reach the service unchanged.
    final Intent serviceIntent = new Intent(newIntent);
    serviceIntent.setClass(this, NavigationService.class);
    startService(serviceIntent);
  }

  @Override
  public void dump(final String prefix, final FileDescriptor fd,
      final PrintWriter writer, final String[] args) {
    super.dump(prefix, fd, writer, args);
    final DebugLogger logger = DebugLogger.getInstance();
    // The debug dump is written only in debug mode and only when a logger exists.
    if (ThreadUtil.isDebugMode() && logger != null) {
      writer.println(logger.getDebugDump());
    }
  }

  /** Returns the elapsed realtime recorded when this class was loaded. */
  public static long getStartTime() {
    return startTime;
  }

  /** Opens the location settings screen. */
  final void openLocationSettings() {
    // Open the location settings.
    final Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    startActivity(i);
  }

  private void showFirstRunDialog() {
    // Bring up the first run notification.
    dialogManager.showFirstRunDialog(new ActivityRetryClickListener(this),
        new NavigationDismissListener(this), null);
  }

  private void showPermissionDialog() {
    dialogManager.showPermissionDialog(new ApplicationClickListener(this),
        new CancelListener(this));
  }

  /** Post a startup task back onto the UI thread. */
  final void postStartupTask() {
    runOnUiThread(new ErrorDialogRunnable(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycleTracker.onResume();
    resumeNavigation();
    // Registered here and unregistered in onPause, so NFC sharing works only while resumed.
    if (AndroidFeatures.isNfcSupported()) {
      NfcHelper.register(this, this);
    }
  }
  
  /** Resumes navigation. */
  final void resumeNavigation() {
    // Nothing resumes while the disclaimer is pending or the loading view is shown.
    if (disclaimerPending || loadingView != null) {
      return;
    }

    // When isOffline returns false the permission dialog is shown and nothing else resumes.
    if (!DalroRioApplication.isOffline(this)) {
      showPermissionDialog();
      return;
    }
    if (!started && !DalroRioApplication.isGpsEnabled(this)) {
      showFirstRunDialog();
      return;
    }

    // Created once and kept across resumes; it uses the application context, not the activity.
    if (mapView == null) {
      final Context appContext = getApplicationContext();
      mapView = new NavigationMapView(appContext, appContext.getResources());
    }

    // Both startup queues run on every resume that gets this far, common before dalrorio.
    DeferredTasks.runQueue(TaskKind.STARTUP_COMMON);
    DeferredTasks.runQueue(TaskKind.STARTUP_DALRORIO);

    // Start the service if it's not already started.
    final Intent intent = new Intent(this, NavigationService.class);
    // BIND_AUTO_CREATE creates the service if needed; the flag makes onPause unbind it.
    bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    serviceBound = true;

    UsageLogger.log(")");
    mapView.onResume();
    // Only a full resume clears paused; the early returns above leave it true.
    paused = false;
  }

  @Override
  public void onPause() {
    super.onPause();
    lifecycleTracker.onPause();
    // With a connected service, updates stop; otherwise only stopRequested may be set.
    if (navigationService != null) {
      navigationService.stopUpdates();
    } else {
      if (!disclaimerPending) {
        if (!DalroRioApplication.isReady()) {
        }
        if (DalroRioApplication.isGpsEnabled(this) || started) {
          if (DalroRioApplication.isOffline(this)) {
            stopRequested = true;
          }
        }
      }
    }
    
    if (mapView != null) {
      mapView.onPause();
    }
    UsageLogger.log("(");
    // Unbinds only if the last resume bound, pairing each bindService with one unbindService.
    if (serviceBound) {
      unbindService(serviceConnection);
      serviceBound = false;
    }

    if (AndroidFeatures.isNfcSupported()) {
      NfcHelper.unregister(this);
    }
    paused = true;

    // Notified after paused is set to true.
    if (navigationService != null) {
      navigationService.onActivityPaused();
    }

    // Leaving while the disclaimer is still pending dismisses its dialog and stops navigation.
    if (disclaimerPending) {
      dialogManager.dismissDialogs();
      stopNavigation();
    }
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Before the navigation view exists there is nothing to rebuild.
    if (navigationView == null) {
      return;
    }

    // Rebuild the navigation view for the new configuration.
    mapView.detachMap();

    // The old view is removed before setUpNavigationView adds a new one, so only one is attached.
    rootContainer.removeView(navigationView);
    setUpNavigationView();

    if (navigationService != null) {
      navigationService.getNavigationState().setNavigationView(navigationView);
      navigationService.updateView();
    }

    if (hasActionBarSupport() && navigationService != null) {
      navigationService.getNavigationState().refreshActionBar();
    }
  }

  /**
   * @return True if we are at an Api Level that supports the action bar.
   */
  private boolean hasActionBarSupport() {
    // Shared switch between the action bar path and the classic options menu path.
    return Build.VERSION.SDK_INT >= 14;
  }

  /** The menu button has been pressed. */
  public void onMenuButtonClick(final View v) {
    if (hasActionBarSupport()) {
      if (navigationService != null) {
        navigationService.getNavigationState().showMenu();
      }
    } else {
      // Without an action bar the classic options menu is opened.
      openOptionsMenu();
    }
  }

  /** A menu item view has been clicked. */
  public void onMenuItemClick(final View v) {
    handleMenuItem(v.getId());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Populate the menu from the state if we have one.
    if (navigationService != null &&
        navigationService.getNavigationState().shouldShowMenu(this)) {
      // Inflated only while the service is connected and its state wants a menu; returning false
      // shows none.
      getMenuInflater().inflate(R.menu.actionbar, menu);
      return true;
    }

    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (navigationService != null) {
      // The navigation state decides which items are visible through this wrapper.
      final MenuVisibility visibility = new MenuVisibility(menu);
      navigationService.getNavigationState().prepareMenu(visibility);
      return true;
    }
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    return handleMenuItem(item.getItemId());
  }

  /**
   * Called when a menu item is selected. This is called for both the action bar
   * and menu button versions.
   *
   * @param id The id of the item.
   */
  private boolean handleMenuItem(final int id) {
    // Cleared only by the satellite toggle; every other item refreshes the action bar afterwards.
    boolean shouldInvalidateMenu = true;

    switch (id) {
      // Ids ending in menuitem come from the menu and those ending in menu_action from the action
      // bar; both lead to the same handling.
      case R.id.disclaimers_menuitem:
      case R.id.disclaimers_menu_action:
        navigationService.getNavigationState().showDisclaimers();
        break;
      case R.id.search_menuitem:
      case R.id.search_menu_action:
        onSearchRequested();
        break;
      case R.id.routeOptions_menuitem:
        final RouteOptions options =
            navigationService.getNavigationState().getOptionsState().getRouteOptions();
        navigationService.getNavigationState().showRouteOptions(options);
        break;
      case R.id.stop_menuitem:
        stopNavigation();
        break;
      case R.id.settings_menu_action:
      case R.id.settings_menuitem:
        UsageLogger.log("A");
          startActivity(new Intent(this, SettingsActivity.class));
        break;
      case R.id.feedback_menuitem:
        final Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(AppConfig.getFeedbackUrl()));
        startActivity(intent);
        break;
      case R.id.goHome_menuitem:
        navigationService.getNavigationState().goHome();
        break;
      case R.id.goWork_menuitem:
        navigationService.getNavigationState().goWork();
        break;
      case R.id.destinationSelectionMode_menuitem:
        // Ignored below API level 14.
        if (hasActionBarSupport()) {
          navigationService.getNavigationState().showDestinationSelection();
        }
        break;
      case R.id.satelliteMode_menuitem:
        if (hasActionBarSupport()) {
          navigationService.getNavigationState().toggleSatelliteMode();
          shouldInvalidateMenu = false;
        }
        break;
      case R.id.reportIncident_menuitem:
      case R.id.report_incident_menu_action:
        navigationService.getNavigationState().reportIncident();
        break;

      case R.id.layer_automatic:
        navigationService.getNavigationState()
            .setSatelliteLayer(false);
        break;

      case R.id.layer_satellite:
        navigationService.getNavigationState().setSatelliteLayer(true);
        break;

        // Display options
      case R.id.day_mode:
        navigationService.getNavigationState().setDayMode(true);
        break;
      case R.id.night_mode:
        navigationService.getNavigationState().setDayMode(false);
        break;
        // debugging
      case R.id.export_logs:
        DebugLogger.getInstance().exportLogs();
        break;
      case R.id.displayWrittenInstructions_menuitem:
        navigationService.getNavigationState().showWrittenInstructions();
        break;

      case R.id.location_settings:
        // false marks the menu path; onKeyDown logs true for the hardware key path.
        UsageLogger.logWithValue("I", false);
        // When confirmation is required, a dialog is shown instead of handling the request now.
        if (RmiPreference.shouldShowWarning(this)) {
          dialogManager.showClearPreferenceDialog(new ClearPreferenceListener(this));
        } else {
          navigationService.getNavigationState().handleRmiRequest();
        }
        break;
      default:
        break;
    }

    if (hasActionBarSupport() && shouldInvalidateMenu) {
      // Refresh the action bar.
      navigationService.getNavigationState().refreshActionBar();
    }

    // Always returns false, also for items that were handled.
    return false;
  }

  @Override
  public void onLowMemory() {
    if (mapView != null) {
      mapView.handleLowMemory();
    }
  }

  @Override
  public boolean onKeyDown (final int keyCode, final KeyEvent event) {
    // A configured key triggers the same request as the menu item, only while the service is
    // connected and both preferences are enabled.
    if (navigationService != null && RmiPreference.hasRmi(this)
        && RmiPreference.isOneButtonRmi(this) && keyCode == RmiPreference.getRmiKeyCode(this)) {
      UsageLogger.logWithValue("I", true);
      return navigationService.getNavigationState().handleRmiRequest();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent event) {
    // Back is always consumed: with a service it goes to the navigation state, otherwise it only
    // sets stopRequested.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (navigationService != null) {
        navigationService.getNavigationState().handleBack();
      } else {
        stopRequested = true;
      }
    } else if (keyCode == KeyEvent.KEYCODE_MENU && hasActionBarSupport()) {
        if (navigationService != null) {
          navigationService.getNavigationState().showMenu();
        }
      } else {
        // Other keys, and the menu key below API level 14, get the default handling.
        return super.onKeyUp(keyCode, event);
      }

    return true;
  }

  /** Stops navigation, stopping service and exiting the activity. */
  public void stopNavigation() {
    // Stop the service.
    final Intent i = new Intent();
    i.setClass(this, NavigationService.class);
    // The service is stopped before unbinding and finishing.
    stopService(i);

    if (serviceBound) {
      unbindService(serviceConnection);
      serviceBound = false;
    }
    finish();
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Makes the next onCreate take the restart path, which skips the loading view and calls
    // initServices directly.
    outState.putBoolean("IsActivityRestart", true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    lifecycleTracker.onDestroy();
    if (mapView != null) {
      mapView.onDestroy();
    }

    if (navigationService != null) {
      navigationService.detachActivity();
    }

    // Clear the application's reference to this activity.
    DalroRioApplication application = DalroRioApplication.getInstance();
    if (application != null) {
      // Clears the singleton's reference so it no longer points at this destroyed activity.
      application.setActivity(null);
    }
  }

  @Override
  public void startSearch(String initialQuery, boolean selectInitialQuery,
      Bundle appSearchData, boolean globalSearch) {
    // Runs only with a view, a connected service that is not busy; otherwise the request is
    // dropped.
    if (navigationView != null && navigationService != null &&
        !navigationService.isBusy()) {
      // An empty bundle is used when the caller passes none.
      Bundle bundle = (appSearchData == null) ? new Bundle() : appSearchData;
      final SearchParams searchParams =
          navigationService.getNavigationState().getOptionsState().getSearchParams();
      BundleCallback callback = new BundleCallback(this, initialQuery,
          selectInitialQuery, globalSearch);
      navigationService.getNavigationState().startSearch(bundle, searchParams, callback);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only request code 1 is handled; other results are ignored.
    if (requestCode == 1) {
      ActivityResultHandler.handleResult(this, resultCode, data, dialogManager,
          new NavigationRouteListener(this));
    }
  }

  /**
   * Starts search. Calls {@code startSearch} of the superclass so it can
   * handle search events.
   * @param initialQuery See {@code Activity#startSearch()}.
   * @param selectInitialQuery See {@code Activity#startSearch()}.
   * @param appSearchData See {@code Activity#startSearch()}.
   * @param globalSearch See {@code Activity#startSearch()}.
   */
  final void startSearchInternal(String initialQuery,
      boolean selectInitialQuery, Bundle appSearchData,
      boolean globalSearch) {
    // Calls the superclass directly, bypassing the override above that routes search through the
    // navigation state.
    super.startSearch(initialQuery, selectInitialQuery,
        appSearchData, globalSearch);
  }

  /**
   * Sends broadcast {@code STARTING_NAVIGATION_INTENT}.
   */
  public void sendStartingBroadcast() {
    final Intent broadcastIntent =
        new Intent("com.google.android.maps.dalrorio.app.STARTING_NAVIGATION_INTENT");
    sendBroadcast(broadcastIntent);
  }

  /** Initializes the content view with the navigation view. */
  final void setUpNavigationView() {
    final LayoutInflater inflater = getLayoutInflater();
    navigationView =
        (NavigationView) inflater.inflate(R.layout.navigationview, null);

    navigationView.setDialogManager(dialogManager);
    navigationView.setMapView(mapView, mapContainer);
    mapView.setVisibility(View.VISIBLE);
    mapView.attachMap();

    rootContainer.addView(navigationView);

    if (navigationService != null) {
      navigationService
          .getNavigationState()
          .setNavigationLayer((ViewGroup) navigationView
              .findViewById(R.id.navigationLayer));
    }
  }

  /**
   * Returns the dialog manager.
   */
  public DialogManager getDialogManager() {
    return dialogManager;
  }

  /**
   * Posts an action to be run on the UI thread after a delay.
   */
  public void postDelayed(final Runnable action, final long delayMillis) {
    handler.postDelayed(action, delayMillis);
  }

  /**
   * Removes an action posted to run on the UI thread.
   */
  public void removeCallbacks(final Runnable action) {
    handler.removeCallbacks(action);
  }

  /** Builds a URL of the given type for the current route, or returns null. */
  private String getUrlFor(final String type) {
    // Null when there is no service or no current route.
    final Waypoint ds = navigationService != null
        ? navigationService.getCurrentRoute() : null;
    return ds != null
        ? UrlBuilder.build(ds, navigationService.getCurrentSegment(), type)
        : null;
  }

  /** Returns the URL to share over NFC, or null. */
  @Override
  public String getNfcUrl() {
    final String uri = getUrlFor("n");
    if (uri != null) {
      // Logged only when there is a URL to share.
      UsageLogger.log("N");
    }
    return uri;
  }
}
