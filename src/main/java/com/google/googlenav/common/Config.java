package com.google.googlenav.common;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import com.google.googlenav.common.io.LocalStorage;
import java.io.DataInput;
import platform.UserAgentPreference;
import java.io.File;
import java.io.IOException;

/** The app-wide configuration: its context, clock, storage and the data loaded at start-up. */
public class Config {
  private static Config instance;

  private final Context context;
  private final Clock clock = new Clock();
  private final LocalStorage localStorage;
  private volatile Object startupData;
  private final Preferences preferences;
  private final UserAgentPreference userAgentStore = new UserAgentPreference();

  protected Config(Context context) {
    this.context = context;
    localStorage = new LocalStorage(new File(context.getFilesDir(), "storage"));
    preferences = new Preferences(context);
  }

  /** The configuration of the application that the context belongs to. */
  public static synchronized Config getOrCreateInstance(Context context) {
    Context application = context.getApplicationContext();
    if (instance == null || instance.context != application) {
      instance = new Config(application);
    }
    return instance;
  }

  public static synchronized Config getInstance() {
    return instance;
  }

  public static Config get() {
    return getInstance();
  }

  public static Config a() {
    return getInstance();
  }

  public Context getContext() {
    return context;
  }

  public Context getAppContext() {
    return context;
  }

  public Clock getClock() {
    return clock;
  }

  /** The clock the navigation position tracker extrapolates with (the name its caller uses). */
  public Clock getLocationSmoothing() {
    return clock;
  }

  /** The clock, under the minified name the location library calls. */
  public Clock v() {
    return clock;
  }

  public LocalStorage getLocalStorage() {
    return localStorage;
  }

  /** The local storage, under the name the invite wizard calls. */
  public LocalStorage getStorage() {
    return localStorage;
  }

  /** The persistent store and the preference store are the local storage. */
  public LocalStorage getPersistentStore() {
    return localStorage;
  }

  public LocalStorage getPreferenceStore() {
    return localStorage;
  }

  public LocalStorage getPersistenceHelper() {
    return localStorage;
  }

  public LocationManager getLocationManager() {
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /** The signed-in account (its name), or null when none. */
  public String getAccountId() {
    return login.LoginHelper.getInstance().getAccountName();
  }

  /** The id of this client that location reports carry: the application's package name. */
  public String getClientId() {
    return context.getPackageName();
  }

  public Preferences getPreferences() {
    return preferences;
  }

  /** The language the app shows its texts in: the device's. */
  public static String getLanguage() {
    return java.util.Locale.getDefault().getLanguage();
  }

  /** The device's locale, as language[_COUNTRY] (e.g. "ja_JP"). */
  public static String getLocale() {
    return java.util.Locale.getDefault().toString();
  }

  /** The device configuration changed; the locale is read from the device each time (getLocale). */
  public void onConfigurationChanged(android.content.res.Configuration newConfig) {
  }

  /** The store that saved settings and records go to: the local storage. */
  public LocalStorage getPersistence() {
    return localStorage;
  }

  public LocalStorage getStore() {
    return localStorage;
  }

  /** The user agent that the requests to the server carry. */
  public UserAgentPreference getUserAgentStore() {
    return userAgentStore;
  }

  /** The length in pixels of the given density-independent pixels on this display, rounded. */
  public int dipToPixels(int dip) {
    return Math.round(dip * context.getResources().getDisplayMetrics().density);
  }

  /** The display's density: pixels per density-independent pixel. */
  /** A length in density-independent pixels as pixels (as dipToPixels), as the layers name it. */
  public int getInt(int dip) {
    return dipToPixels(dip);
  }

  public float getDisplayDensity() {
    return context.getResources().getDisplayMetrics().density;
  }

  /** Whether the screen takes touches of two or more fingers (pinch zoom). */
  public boolean hasMultiTouch() {
    return context.getPackageManager()
        .hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
  }

  /** Density-independent pixels as pixels on this display (as dipToPixels). */
  public int scale(int dip) {
    return dipToPixels(dip);
  }

  public boolean isUiThread() {
    return Looper.getMainLooper() == Looper.myLooper();
  }

  /** Keeps what the start-up loaded: the strings table (a String[]). */
  public void setStartupData(Object data) {
    startupData = data;
  }

  public Object getStartupData() {
    return startupData;
  }

  /**
   * Reads a strings block: a count, then that many strings in modified UTF-8 (DataInput.readUTF).
   * The key names the block in the error of a malformed one; the flag is not used by this format.
   */
  public static String[] readStrings(String key, DataInput in, boolean reserved) throws IOException {
    int count = in.readInt();
    if (count < 0) {
      throw new IOException(key + ": bad strings count " + count);
    }
    String[] strings = new String[count];
    for (int i = 0; i < count; i++) {
      strings[i] = in.readUTF();
    }
    return strings;
  }
}
