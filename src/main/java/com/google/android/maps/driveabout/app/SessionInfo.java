package com.google.android.maps.driveabout.app;

import android.os.Build;
import android.os.SystemClock;

/** What the usage log's session-end event ("g") says about the session: device, system, uptime. */
final class SessionInfo {
  private static final long START = SystemClock.elapsedRealtime();

  private SessionInfo() {
  }

  static String describe() {
    return "m=" + Build.MODEL + ",v=" + Build.VERSION.SDK_INT + ",t="
        + (SystemClock.elapsedRealtime() - START) / 1000;
  }
}
