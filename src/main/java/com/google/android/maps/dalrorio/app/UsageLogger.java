package com.google.android.maps.dalrorio.app;

import events.EventLog;
import events.TextLogEvent;

import util.AppUtils;

/**
 * Records navigation usage as short event codes (one character each, such as "h" for a speech
 * cache hit) in the event log, while enabled. Verbose also writes each to the debug log.
 */
public final class UsageLogger {
  private static final String TAG = "UsageLogger";
  private static volatile boolean enabled = true;
  private static volatile boolean verbose;

  private UsageLogger() {
  }

  public static void setEnabled(boolean on) {
    enabled = on;
  }

  public static void setVerbose(boolean on) {
    verbose = on;
  }

  public static void log(String code) {
    record(code, "");
  }

  public static void log(String code, boolean value) {
    record(code, value ? "1" : "0");
  }

  public static void log(String code, int value) {
    record(code, Integer.toString(value));
  }

  public static void log(String code, String value) {
    record(code, value);
  }

  public static void logWithValue(String code, boolean value) {
    log(code, value);
  }

  public static void logEvent(String code) {
    log(code);
  }

  public static void logEventData(String code, String data) {
    record(code, data);
  }

  private static void record(String code, String value) {
    if (!enabled) {
      return;
    }
    EventLog.record(new TextLogEvent(TAG, code + value));
    if (verbose) {
      AppUtils.debug(TAG, code + value);
    }
  }
}
