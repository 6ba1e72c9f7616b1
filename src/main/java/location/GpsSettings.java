package location;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** The device's location and network settings as navigation checks and opens them. */
public class GpsSettings {
  private GpsSettings() {
  }

  /**
   * True while the user has not allowed location by network (the network provider is off): the
   * navigation screen then asks for that permission before it starts (isOffline is its negation).
   */
  public static boolean isOnline(Context context) {
    android.location.LocationManager manager =
        (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return manager == null
        || !manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
  }

  /** Opens the location source settings (from a context outside an activity task too). */
  public static void openSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static void showSettings(Context context) {
    openSettings(context);
  }
}
