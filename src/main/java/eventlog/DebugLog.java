package eventlog;

import android.util.Log;

/** Reports caught exceptions to the Android log; the text says where each one was caught. */
public final class DebugLog {
  private static final String TAG = "DebugLog";

  private DebugLog() {}

  public static void logException(String where, Throwable t) {
    Log.e(TAG, where, t);
  }

  public static void log(String where, Throwable t) {
    logException(where, t);
  }
}
