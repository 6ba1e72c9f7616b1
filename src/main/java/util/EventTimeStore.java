package util;

import com.google.googlenav.common.Config;

/** Remembers when named events last happened, in the app's preferences. */
public final class EventTimeStore {
  private EventTimeStore() {
  }

  /** When the event last happened, or 0 if never. */
  public static long getTime(String event) {
    return Config.getInstance().getPreferences().getLong(event, 0L);
  }

  public static void recordNow(String event) {
    Config.getInstance().getPreferences()
        .putLong(event, Config.getInstance().getClock().currentTimeMillis());
  }
}
