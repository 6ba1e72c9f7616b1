package com.google.googlenav.ui;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats spans of time and dates for the lists: durations as hours and minutes ("1:05"), dates
 * in the medium form of the default locale.
 */
public final class DistanceFormatter {
  private DistanceFormatter() {}

  /** A duration given in seconds. */
  public static String formatDuration(int seconds) {
    return formatDuration(seconds, false);
  }

  /** A duration given in seconds; withSeconds adds the seconds ("1:05:09"). */
  public static String formatDuration(int seconds, boolean withSeconds) {
    int total = Math.max(seconds, 0);
    int hours = total / 3600;
    int minutes = total / 60 % 60;
    return withSeconds
        ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, total % 60)
        : String.format(Locale.US, "%d:%02d", hours, minutes);
  }

  /** A duration given in milliseconds. */
  public static String formatDuration(long millis) {
    return formatDuration((int) (millis / 1000), false);
  }

  public static String formatDate(Calendar calendar) {
    DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
    format.setTimeZone(calendar.getTimeZone());
    return format.format(calendar.getTime());
  }
}
