package com.google.android.location.os;

import android.location.Location;

/** A fix as the collectors keep it: the device's fix with its time on the elapsed clock. */
public class GpsFix extends Location {
  public GpsFix(Location location) {
    super(location);
  }

  /** The elapsed-clock time (ms since boot) of the fix. */
  public long getElapsedTime() {
    return getElapsedRealtimeNanos() / 1000000L;
  }
}
