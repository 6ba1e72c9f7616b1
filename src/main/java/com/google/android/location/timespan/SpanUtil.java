package com.google.android.location.timespan;

import java.util.Calendar;

/** Times of day of calendars. */
public final class SpanUtil {
  private SpanUtil() {}

  /** Ms since the calendar's midnight. */
  public static long timeOfDay(Calendar time) {
    return ((time.get(Calendar.HOUR_OF_DAY) * 60L + time.get(Calendar.MINUTE)) * 60L
        + time.get(Calendar.SECOND)) * 1000L + time.get(Calendar.MILLISECOND);
  }

  /** Moves the calendar to that time (ms since midnight) of its day. */
  public static void setTimeOfDay(Calendar time, long timeOfDay) {
    time.set(Calendar.HOUR_OF_DAY, 0);
    time.set(Calendar.MINUTE, 0);
    time.set(Calendar.SECOND, 0);
    time.set(Calendar.MILLISECOND, 0);
    time.setTimeInMillis(time.getTimeInMillis() + timeOfDay);
  }

  public static boolean sameDay(Calendar a, Calendar b) {
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
        && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
  }
}
