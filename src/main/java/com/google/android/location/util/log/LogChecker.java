package com.google.android.location.util.log;

import com.google.android.location.os.real.LogAdapter;
import com.google.android.location.utils.logging.Logger;

/** Whether the location library logs a tag at a level, asked of its logger. */
public final class LogChecker {
  private static final Logger LOGGER = new LogAdapter();

  private LogChecker() {}

  public static boolean isLoggable(String tag, int level) {
    return LOGGER.isLoggable(tag, level);
  }
}
