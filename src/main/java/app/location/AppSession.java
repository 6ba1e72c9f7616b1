package app.location;

import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;

/**
 * The device's network settings as the location code sees them: offline while airplane mode is on.
 */
public final class AppSession {
  private AppSession() {}

  public static boolean isOffline(Context context) {
    return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0)
        != 0;
  }

  /** Calls the observer whenever the setting read by {@link #isOffline} changes. */
  public static void addObserver(Context context, ContentObserver observer) {
    context.getContentResolver().registerContentObserver(
        Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON), false, observer);
  }
}
