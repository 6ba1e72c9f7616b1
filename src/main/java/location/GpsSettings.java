package location;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/** The device's location and network settings as navigation checks and opens them. */
public class GpsSettings {
  private GpsSettings() {
  }

  /** True when a network connection is up. */
  public static boolean isOnline(Context context) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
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
