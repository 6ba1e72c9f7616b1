package com.google.android.apps.gmm.map.internal.store.prefetch;

/**
 * The download speed of the current prefetch run: the tiles and time since the run began; the
 * service resets it when a run ends or is suspended.
 */
public class SpeedSource {
  private static final SpeedSource INSTANCE = new SpeedSource();

  private long startTime = -1;
  private int tiles;

  public static SpeedSource getInstance() {
    return INSTANCE;
  }

  public synchronized void reset() {
    startTime = -1;
    tiles = 0;
  }
}
