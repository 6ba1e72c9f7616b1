package com.google.android.location.gps;

/** The GPS time the collectors may still use; unused time of a request can be given back. */
public class GpsSource {
  private long remainingMillis;

  public GpsSource(long budgetMillis) {
    this.remainingMillis = budgetMillis;
  }

  public synchronized boolean canRequest(long millis, boolean highPriority) {
    return remainingMillis >= millis;
  }

  public synchronized long remainingMillis() {
    return remainingMillis;
  }

  /** Takes the time from the budget; null when not that much is left. */
  public synchronized GpsRequests.Request request(long millis, boolean highPriority) {
    if (remainingMillis < millis) {
      return null;
    }
    remainingMillis -= millis;
    return new GpsRequests.Request(millis);
  }

  /** Gives back unused time of a request (at most what it took). */
  public synchronized void refund(GpsRequests.Request request, long unusedMillis) {
    remainingMillis += Math.min(unusedMillis, request.millis);
  }
}
