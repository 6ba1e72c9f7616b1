package com.google.android.location.os;

import com.google.android.location.reporting.ActiveScan;
import com.google.android.location.reporting.CalibrationParameter;
import com.google.android.location.reporting.ReportSink;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.File;
import java.util.Map;
import java.util.Set;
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

  /** What the library tells its collectors. */
  enum Trigger {
    TRIGGER_ACTIVE_BURST_COLLECTION
  }

  /** The elapsed clock (ms since boot) that the collectors time by. */
  long elapsedRealtime();

  /** Wall clock minus elapsed clock: the wall-clock time (ms) of the boot. */
  long wallClockOffset();

  void cancelAlarm(int channel);

  /** Keeps the CPU awake for the collector of that id until released. */
  void acquireWakeLock(int id);

  void releaseWakeLock(int id);

  /** Holds or releases the named wake lock. */
  void setLockHeld(String tag, boolean held);

  boolean isGpsEnabled();

  /** Turns GPS on for the named client, or off when no client wants it any more. */
  void requestGps(String client, boolean on);

  /** Starts a wifi scan. */
  void requestScan();

  /** Sends a collectors' upload to the location server. */
  void upload(ProtoBuf upload);

  /** Whether the device can take a collector's scan now. */
  boolean isReady();

  /**
   * A scan of the given inputs for durationMillis whose report goes to the sink; levels are the
   * asked levels of the inputs.
   */
  ActiveScan startScan(Set<CalibrationParameter> inputs, Map<CalibrationParameter, Integer> levels,
      long durationMillis, ReportSink sink, String name);

  /** Tells the collectors of a trigger. */
  void fireTrigger(Trigger trigger, Object value);

  /** The library's client (owner of its stored records). */
  String getClientId();

  /** The account the collected samples belong to ("" without one). */
  String getAccountId();
}
