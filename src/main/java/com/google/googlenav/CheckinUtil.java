package com.google.googlenav;

/**
 * Helpers of check-in logging.
 */
public final class CheckinUtil {
  private CheckinUtil() {}

  /** What a check-in's place is logged as: its cid, or "" without a place. */
  public static String getLogValue(PlaceRef place) {
    return place == null || place.getCid() == null ? "" : place.getCid();
  }
}
