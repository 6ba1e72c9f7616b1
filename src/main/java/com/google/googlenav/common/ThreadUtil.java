package com.google.googlenav.common;

import android.os.Looper;

/**
 * Build and thread flags. This is a release build: the debug, development, logging, strict-mode,
 * thread-check and test-mode flags are off, and the app's own features are enabled.
 */
public final class ThreadUtil {
  private ThreadUtil() {}

  /** Whether this is a debug build: extra checks, logs and area details. */
  public static boolean isDebugEnabled() {
    return false;
  }

  public static boolean isDebug() {
    return isDebugEnabled();
  }

  public static boolean isDebugMode() {
    return isDebugEnabled();
  }

  public static boolean isDevelopmentBuild() {
    return isDebugEnabled();
  }

  public static boolean isLoggingEnabled() {
    return isDebugEnabled();
  }

  public static boolean isThreadCheckEnabled() {
    return isDebugEnabled();
  }

  public static boolean isStrictModeEnabled() {
    return isDebugEnabled();
  }

  /** Whether the code runs inside its unit tests rather than the app. */
  public static boolean isTestMode() {
    return false;
  }

  public static boolean isEnabled() {
    return true;
  }

  public static boolean isMainThread() {
    return Looper.getMainLooper() == Looper.myLooper();
  }

  public static boolean isUiThread() {
    return isMainThread();
  }
}
