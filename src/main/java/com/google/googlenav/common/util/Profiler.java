package com.google.googlenav.common.util;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Times named sections of work and logs how long each took. */
public final class Profiler {
  private static final Map<String, Long> starts = new ConcurrentHashMap<>();

  private Profiler() {
  }

  public static void start(String name) {
    starts.put(name, System.nanoTime());
  }

  /** Logs the time since start(name); does nothing if the section was not started. */
  public static void stop(String name) {
    Long started = starts.remove(name);
    if (started != null) {
      Log.d("Profiler", name + ": " + (System.nanoTime() - started) / 1000000 + " ms");
    }
  }

  public static void begin(String name) {
    start(name);
  }

  public static void end(String name) {
    stop(name);
  }
}
