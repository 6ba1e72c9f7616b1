package com.google.android.location.os;

/** Receives a copy of each library log line. */
public interface LogSink {
  void log(String tag, String message);
}
