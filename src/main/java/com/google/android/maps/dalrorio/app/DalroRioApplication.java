package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import com.google.android.maps.dalrorio.vector.VectorGlobalState;
import com.google.googlenav.FeatureFlags;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidResourceProvider;
import com.google.googlenav.android.ApplicationDelegate;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.ui.android.DisplayView;

import directions.DirectionsResources;
import geo.LatLng;
import app.location.GmmLocation;
import location.GpsSettings;
import R.CrashHandler;
import prefs.DisclaimerPreferences;
import R.ParameterManager;
import R.NavigationParameters;
import serviceregistry.Registry;
import tasks.TaskQueue;
import util.AppUtils;

import java.io.File;
import java.util.List;

/**
 * This class sets up common things needed by all activities and services.
 */
public class DalroRioApplication implements ApplicationDelegate {

  /**
   * Preference key holding the version of the last run.
   */
  private static final String LAST_RUN_VERSION = "LastRunVersion";
  /**
   * Parsed with Integer.parseInt in checkLastRunVersion, so it must stay a plain decimal string,
   * or setUp throws NumberFormatException.
   */
  private static final String CURRENT_VERSION = "6140400";

  /**
   * Set only as the last step of setUp, so if setUp throws part-way, the next initialize call runs
   * the whole setup again.
   */
  private static boolean initialized = false;

  private static volatile boolean ready;
  private static DalroRioApplication instance;
  private static DisplayView mapDelegate;
  private static final FeatureFlags featureFlags = new FeatureFlags();
  private final Application application;
  private GmmLocation locationSource;

  /** The main activity */
  private NavigationActivity activity;

  /** The navigation service */
  private NavigationService service;

  /**
   * Runs the one-time static setup, then registers the shared delegate. The application must be an
   * AndroidGmmApplication or the cast throws. An existing delegate is left in place, and the
   * instance is created at most once.
   */
  public static void initialize(Application application) {
    if (!initialized) {
      setUp(application);
    }

    AndroidGmmApplication app = (AndroidGmmApplication) application;

    // Register this delegate with the application if none is set yet.
    if (app.getApplicationDelegate() == null) {
      if (instance == null) {
        instance = new DalroRioApplication(application);
      }
      app.setApplicationDelegate(instance);
    }
  }

  public static DalroRioApplication getInstance() {
    return instance;
  }

  public static boolean isCreated() {
    return instance != null;
  }

  /** Returns the current navigation activity. */
  @Override
  public Activity getCurrentActivity() {
    return getActivity();
  }

  /**
   * Private ctor.
   */
  private DalroRioApplication(Application application) {
    this.application = application;
  }

  private static void setUp(Context context) {
    // Installs the handler on the calling thread only. It goes first so that failures in the rest
    // of setUp reach it.
    Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler());

    // Runs before any subsystem below starts, so the upgrade cleanup removes old cache files
    // before they are set up again.
    checkLastRunVersion(context);

    VectorGlobalState.initialize(context,
        context.getResources(),
        VectorGlobalState.DEFAULT_SETTINGS,
        "DalroRio",
        2131165187,
        new AndroidResourceProvider(context));

    TaskQueue networkService = Registry.getNetworkService();
    enableFeatures();
    DirectionsResources.initialize(context, networkService);

    TimeFormatter.initialize(context);

    mapDelegate = new DisplayView(context);

    TaskExecutor.getInstance().start();

    initialized = true;
    ready = true;
  }

  public static boolean isReady() {
    return ready;
  }

  private static void enableFeatures() {
    // Flag 2 is the one isRmiEnabled checks against the current location.
    featureFlags.enable(new int[] {1, 2, 3});
  }

  @Override
  public void onLowMemory() {
    VectorGlobalState.releaseMemory();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Config.getInstance().onConfigurationChanged(newConfig);
    DirectionsResources.reload(application.getApplicationContext());
    VectorGlobalState.setLocale(newConfig.locale);
  }

  @Override
  public void onTerminate() {
    VectorGlobalState.shutdown();
  }

  /**
   * Called to set the main activity.
   */
  public void setActivity(NavigationActivity a) {
    activity = a;
  }

  /*
   * @return the main activity
   */
  public NavigationActivity getActivity() {
    return activity;
  }

  /** Called to set the navigation service */
  public void setService(NavigationService s) {
    service = s;
  }

  /*
   * @return the navigation service.
   */
  public NavigationService getService() {
    return service;
  }

  /**
   * The override preference wins when present. Otherwise the result is false unless a location
   * source is set, flag 2 is enabled at that position and parameters exist. In that case
   * getSatelliteZoom is the rollout percentage.
   */
  public boolean isRmiEnabled(Context context) {
    // Check override preference.
    SharedPreferences prefs = context.getSharedPreferences(
        "DalroRio", Context.MODE_PRIVATE);
    if (prefs.contains("RmiOverride")) {
      return prefs.getBoolean("RmiOverride", false);
    }

    boolean rmiEnabled = false;
    if (locationSource != null) {
      LatLng pos = locationSource.toE6Latlng();
      if (featureFlags.isEnabled(2, pos, false)) {
        NavigationParameters navParams = ParameterManager.getParameters();
        if (navParams != null) {
          String userIdentifier = AppUtils.getUserIdentifier(context);
          rmiEnabled =
              isInBucket(userIdentifier, navParams.getSatelliteZoom());
        } else {
          rmiEnabled = false;
        }
      } else {
        rmiEnabled = false;
      }
    }
    return rmiEnabled;
  }

  /**
   * Precedence: override preference, then test mode (always true), then the user's bucket with
   * getBicyclingZoom as the percentage. Null parameters give false.
   */
  public boolean isOfflineRoutingEnabled(
      Context context, NavigationParameters navParams) {
    boolean offlineRoutingEnabled = false;

    // Check override preference.
    SharedPreferences prefs = context.getSharedPreferences(
        "DalroRio", Context.MODE_PRIVATE);
    if (prefs.contains("OfflineRoutingOverride")) {
      offlineRoutingEnabled = prefs.getBoolean("OfflineRoutingOverride", false);
    } else {
      if (ThreadUtil.isTestMode()) {
        offlineRoutingEnabled = true;
      } else {
        if (navParams != null) {
          String userIdentifier = AppUtils.getUserIdentifier(context);
          offlineRoutingEnabled =
              isInBucket(userIdentifier, navParams.getBicyclingZoom());
        }
      }
    }
    return offlineRoutingEnabled;
  }

  /**
   * @param percent of users which should be in the bucket
   * @return a boolean indicating whether the user identified by
   * userIdentifier is within the percentage of users specified by
   * the percent param.
   */
  private static boolean isInBucket(String userIdentifier, int percent) {
    // Deterministic: the same identifier always gets the same answer. Percentages at or outside 0
    // and 100 return before the identifier is checked, so 100 also includes users without one.
    if (percent <= 0) {
      // Early return if 0%
      return false;
    }
    if (percent >= 100) {
      // Early return if 100%
      return true;
    }
    if (userIdentifier == null || userIdentifier.length() <= 0) {
      return false;
    }

    // Assumes the hashCode function for Strings gives a pretty even hash
    int hash = Math.abs(userIdentifier.hashCode());

    // Example: "abc".hashCode() is 96354, so the bucket is 54, and the user is in for any percent
    // of 55 or more.
    int bucket = hash % 100;

    if (bucket < percent) {
      // Bucket number less than percent
      return true;
    }

    return false;
  }

  public FeatureFlags getFeatureFlags() {
    return featureFlags;
  }

  /** The context the user's own data (the search history) is read through. */
  public static Context getUserContext(Context context) {
    return context.getApplicationContext();
  }

  /**
   * Simple check whether GPS is active.
   *
   * @return true if GPS is an enabled location provider
   */
  public static boolean isGpsEnabled(Context context) {
    String locationProviders = Settings.System.getString(
        context.getContentResolver(),
        Settings.System.LOCATION_PROVIDERS_ALLOWED);
    // A substring test on the comma-separated list of allowed providers.
    return locationProviders.contains(LocationManager.GPS_PROVIDER);
  }

  public static boolean isOffline(Context context) {
    return !GpsSettings.isOnline(context);
  }

  public static boolean hasSpeechRecognizer(Context context) {
    return DalroRioApplication.isActionResolvable(context,
        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
  }

  public static boolean isActionResolvable(Context context, String action) {
    final PackageManager packageManager = context.getPackageManager();
    Intent intent = new Intent(action);
    // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
    // ones an implicit startActivity could launch.
    List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
        PackageManager.MATCH_DEFAULT_ONLY);
    int size = list.size();
    return size > 0;
  }

  /**
   * Check the last run version number and perform necessary clean ups.
   */
  private static void checkLastRunVersion(Context context) {
    // Read last run version number
    int lastRunVersion = DisclaimerPreferences.getInt(context, LAST_RUN_VERSION,
        3300);
    int currentVersion = Integer.parseInt(DalroRioApplication.CURRENT_VERSION);
    // Any difference, including a downgrade, runs the steps and then overwrites the stored value.
    // The first run reads the default 3300, so every step with a higher threshold runs.
    if (lastRunVersion != currentVersion) {
      // The version is saved only after the steps return, so if a step throws, the steps run again
      // on the next launch.
      runUpgradeSteps(context, lastRunVersion, currentVersion);

      // Save the version number
      DisclaimerPreferences.putInt(context, LAST_RUN_VERSION, currentVersion);
    }
  }

  /**
   * Perform upgrades between versions.
   */
  private static void runUpgradeSteps(Context context, int oldVersion,
      int newVersion) {
    // Each step runs only when the version crosses its threshold, so it happens once per upgrade
    // path.
    if (oldVersion < 4000 && newVersion >= 4000) {
      // Delete the old external storage directory.
      File externalResourcesDir = new File(Environment.getExternalStorageDirectory().getPath(),
          "google_maps_navigation");
      AppUtils.deleteRecursively(externalResourcesDir, context);
    }

    if (oldVersion < 4200 && newVersion >= 4200) {
      // Clean up obsolete wave files.
      for (int i = 6; i >= 0; i--) {
        // Deletes from 6 down to 0 and stops at the first file that cannot be deleted, so
        // lower-numbered files stay if a higher one is missing.
        String wavFile = "._speech_nav_" + i + ".wav";
        if (!context.deleteFile(wavFile)) {
          break;
        }
      }
    }

    if (oldVersion < 5006 && newVersion >= 5006) {
      // Clear the tile caches and the resource cache.
      File cacheDir = AppUtils.getCacheDirectory(context);
      AppUtils.deleteChild(cacheDir, "cache_ImageTileStore");
      AppUtils.deleteChild(cacheDir, "cache_LayerTileStore");
      AppUtils.deleteChild(cacheDir, "cache_RoadGraphTileStore");
      AppUtils.deleteChild(cacheDir, "cache_VectorTileStore");
      AppUtils.deleteChild(cacheDir, "cache_Resource");
    }
  }

  /**
   * Sets the location source used for the feature checks.
   */
  public void setLocationSource(GmmLocation loc) {
    // A null source makes isRmiEnabled return false unless the override preference is set.
    locationSource = loc;
  }
}
