package com.google.googlenav;

import android.text.format.DateUtils;

/**
 * Times as text, in the platform's words: a time span as time elapsed ("5 minutes ago") or as a
 * duration (h:mm:ss).
 */
public final class TimeFormatter {
  private TimeFormatter() {}

  /**
   * millis is a span of time; with elapsed it is shown as that long ago, else as a duration.
   * abbreviated asks for the short form.
   */
  public static String format(long millis, boolean abbreviated, boolean elapsed) {
    if (!elapsed) {
      return DateUtils.formatElapsedTime(Math.max(0L, millis) / 1000L);
    }
    long now = System.currentTimeMillis();
    return DateUtils.getRelativeTimeSpanString(now - Math.max(0L, millis), now,
        DateUtils.MINUTE_IN_MILLIS, abbreviated ? DateUtils.FORMAT_ABBREV_RELATIVE : 0).toString();
  }

  /** A checked-in place's name for messages: the title of its PLACE_REF data. */
  public static String format(com.google.googlenav.common.io.protocol.ProtoBuf place) {
    return new PlaceRef(place).getTitle();
  }

  public static String formatElapsed(long millis, boolean abbreviated, boolean elapsed) {
    return format(millis, abbreviated, elapsed);
  }
}
