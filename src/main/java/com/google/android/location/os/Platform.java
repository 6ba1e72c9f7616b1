package com.google.android.location.os;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.File;
import java.util.concurrent.ExecutorService;

/** The device as the location library sees it. */
public interface Platform extends FileHelper {
  /** The device's state, sent with each query and upload. */
  int getDeviceState();

  /** Takes the server's settings for the library, from a query or upload reply. */
  void handleServerInfo(ProtoBuf serverInfo);

  /** Runs the library's file writes and reads. */
  ExecutorService getExecutorService();

  /** Where the library keeps its caches. */
  File getCacheDirectory();

  /** The key that seals the library's stored data (null: nothing is stored). */
  byte[] getCacheKey();

  /** The wall clock (ms since the epoch) that daily spans are planned by. */
  long wallClockMillis();

  /** The time (ms since the epoch) that delays until a planned time are measured from. */
  long currentTimeMillis();

  /** Wakes the library's timer of that channel in delayMillis (at once when not positive). */
  void setAlarm(int channel, long delayMillis);
}
