package settings;

import android.content.Context;

import serviceregistry.Registry;

/**
 * The navigation service's disclaimer state: in limited mode (the disclaimer's terms not in
 * force) the service runs without power management. The service initializes it at creation.
 */
public class DisclaimerPreferences {
  /** Told when limited mode is entered or left. */
  public interface Callback {
    void onLimitedModeChanged(boolean limited);
  }

  private static DisclaimerPreferences instance;

  private final Context context;
  private final Callback callback;
  private boolean limitedMode;

  private DisclaimerPreferences(Context context, Callback callback, boolean fullMode) {
    this.context = context;
    this.callback = callback;
    this.limitedMode = !fullMode;
  }

  public static synchronized void initialize(Context context, Registry registry,
      Callback callback, boolean fullMode) {
    instance = new DisclaimerPreferences(context, callback, fullMode);
  }

  public static synchronized DisclaimerPreferences getInstance() {
    return instance;
  }

  public synchronized boolean isLimitedMode() {
    return limitedMode;
  }

  public void setLimitedMode(boolean limited) {
    synchronized (this) {
      if (limited == limitedMode) {
        return;
      }
      limitedMode = limited;
    }
    if (callback != null) {
      callback.onLimitedModeChanged(limited);
    }
  }
}
