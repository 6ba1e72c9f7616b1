package com.google.googlenav.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.google.googlenav.common.Config;

/**
 * Reads the device conditions that background work depends on: power, battery level, the
 * background data setting, Wi-Fi and the network connection.
 */
public class AndroidSuggestConfig {
  private final Context context;

  public AndroidSuggestConfig(Context context) {
    this.context = context;
  }

  private Intent batteryStatus() {
    return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  /** Whether the device runs on external power. */
  public boolean isPluggedIn() {
    Intent status = batteryStatus();
    return status != null && status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
  }

  /** The battery charge in percent; 0 when unknown. */
  public int getBatteryLevel() {
    Intent status = batteryStatus();
    if (status == null) {
      return 0;
    }
    int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    return scale <= 0 ? 0 : level * 100 / scale;
  }

  public boolean isBackgroundDataEnabled() {
    return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getBackgroundDataSetting();
  }

  public boolean isWifiEnabled() {
    return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
  }

  private static NetworkInfo activeNetwork() {
    ConnectivityManager connectivity = (ConnectivityManager) Config.getInstance().getContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    return connectivity.getActiveNetworkInfo();
  }

  public static boolean isNetworkConnected() {
    NetworkInfo network = activeNetwork();
    return network != null && network.isConnected();
  }

  /** The suggestion provider's authority (SuggestContentProvider.SUGGEST_URI). */
  private static final String SUGGEST_AUTHORITY = "com.google.android.maps.SuggestionProvider";

  /** Whether the search suggestion provider is installed, so searches come with suggestions. */
  public static boolean isSuggestEnabled() {
    return Config.getInstance().getContext().getPackageManager().resolveContentProvider(
        SUGGEST_AUTHORITY, 0)
        != null;
  }

  /** Where the device is (the location provider's fix), or null without one. */
  public static geo.LatLng getLocation() {
    app.location.LocationProvider provider = app.location.LocationProvider.getInstance();
    android.location.Location fix = provider == null ? null : provider.getLocation();
    return fix == null ? null : new geo.LatLng(fix.getLatitude(), fix.getLongitude());
  }

  public static boolean isWifiConnected() {
    NetworkInfo network = activeNetwork();
    return network != null && network.isConnected()
        && network.getType() == ConnectivityManager.TYPE_WIFI;
  }
}
