package com.google.android.apps.gmm.map.internal.store.prefetch;

/** The service's last prefetch start and end times, and its areas in debug builds. */
public class PrefetcherStatus {
  private final long lastPrefetchTime;
  private final long lastPrefetchEnd;
  private final String areas;

  public PrefetcherStatus(long lastPrefetchTime, long lastPrefetchEnd, String areas) {
    this.lastPrefetchTime = lastPrefetchTime;
    this.lastPrefetchEnd = lastPrefetchEnd;
    this.areas = areas;
  }

  @Override
  public String toString() {
    return "last=" + lastPrefetchTime + " end=" + lastPrefetchEnd + (areas == null ? "" : " " + areas);
  }
}
