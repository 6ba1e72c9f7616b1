package appstate;

import android.app.ActivityManager;

/** Whether the app is in active use: one of its screens is visible. */
public class AppStateManager {
  private static final AppStateManager INSTANCE = new AppStateManager();

  public static AppStateManager getInstance() {
    return INSTANCE;
  }

  public boolean isActive() {
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(info);
    return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
  }
}
