package com.google.googlenav.common;

/** The wall clock, in milliseconds since the epoch. */
public class Clock {
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public long getCurrentTime() {
    return currentTimeMillis();
  }

  public long now() {
    return currentTimeMillis();
  }

  public long getTime() {
    return currentTimeMillis();
  }

  /** The time now, under the minified name the location library calls. */
  public long b() {
    return currentTimeMillis();
  }

  /** Milliseconds since boot, counting sleep. */
  public long elapsedRealtime() {
    return android.os.SystemClock.elapsedRealtime();
  }
}
