package com.google.android.location.utils.logging;

/** Where the location library writes its log lines. */
public interface Logger {
  void log(String tag, String message);

  boolean isLoggable(String tag, int level);
}
