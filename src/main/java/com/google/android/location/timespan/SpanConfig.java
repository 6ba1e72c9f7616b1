package com.google.android.location.timespan;

import java.util.Calendar;

/** A daily window of time, from start to end (times of day in ms since midnight). */
public class SpanConfig {
  public final long start;
  public final long end;
  /** The start under the name the in/out scheduler reads. */
  public final long startOffset;

  public SpanConfig(int startHour, int startMinute, int endHour, int endMinute) {
    this.start = (startHour * 60L + startMinute) * 60000L;
    this.end = (endHour * 60L + endMinute) * 60000L;
    this.startOffset = start;
  }

  public long totalLength() {
    return end - start;
  }

  /** Whether the time of day falls in the window (start included, end not). */
  public boolean containsTime(long timeOfDay) {
    return timeOfDay >= start && timeOfDay < end;
  }

  /** Whether the day's window is over at that time, so that the next one is the next day's. */
  public boolean isActiveOn(Calendar time) {
    return SpanUtil.timeOfDay(time) >= end;
  }
}
