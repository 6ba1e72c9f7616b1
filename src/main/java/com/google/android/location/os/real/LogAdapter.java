package com.google.android.location.os.real;

import android.util.Log;

import com.google.android.location.utils.logging.Logger;
import com.google.android.location.os.LogSink;

/**
 * A logger which writes to the Android log and, if one is set, to a log sink.
 */
public class LogAdapter implements Logger {
  private final LogSink logSink;

  /**
   * With no sink, messages go only to the Android log.
   */
  public LogAdapter() {
    logSink = null;
  }

  public LogAdapter(LogSink logSink) {
    this.logSink = logSink;
  }

  @Override
  public void log(String tag, String message) {
    // Every message is written at DEBUG; this method does not consult isLoggable.
    printLog(tag, message, Log.DEBUG);
  }

  private void printLog(String tag, String message, int level) {
    Log.println(level, tag, message);
    if (logSink != null) {
      logSink.log(tag, message);
    }
  }

  @Override
  public boolean isLoggable(String tag, int level) {
    return Log.isLoggable(tag, level);
  }
}
