package com.google.android.maps.driveabout.app;

import android.text.format.DateUtils;
import java.text.DateFormat;
import java.util.Date;

/** Formats times, durations and road names for the navigation screen. */
public class DisplayFormatter {
  private static final DisplayFormatter INSTANCE = new DisplayFormatter();

  public static DisplayFormatter getInstance() {
    return INSTANCE;
  }

  /** The clock time of the given moment (milliseconds since the epoch), e.g. for the arrival. */
  public CharSequence formatTimeOfDay(long timeMillis) {
    return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(timeMillis));
  }

  /** A duration in seconds as hours:minutes:seconds; rounded to whole minutes when asked. */
  public CharSequence formatDuration(int seconds, boolean roundToMinutes) {
    long shown = roundToMinutes ? Math.round(seconds / 60.0) * 60 : seconds;
    return DateUtils.formatElapsedTime(shown);
  }

  public CharSequence formatRoadName(String name) {
    return name == null ? "" : name;
  }
}
