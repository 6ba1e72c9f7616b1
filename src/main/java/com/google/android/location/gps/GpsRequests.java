package com.google.android.location.gps;

/** GPS time taken from a {@link GpsSource}. */
public final class GpsRequests {
  private GpsRequests() {}

  /** One grant of GPS time. */
  public static class Request {
    public final long millis;

    Request(long millis) {
      this.millis = millis;
    }
  }
}
