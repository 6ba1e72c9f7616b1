package com.google.android.location.timespan;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

  /** current / max, or -1 when max is not positive or current is negative. */
  public static float fraction(int current, int max) {
    return max <= 0 || current < 0 ? -1f : current / (float) max;
  }

  /** The messages of a repeated field. */
  public static List<ProtoBuf> repeatedMessages(ProtoBuf proto, int tag) {
    List<ProtoBuf> messages = new ArrayList<ProtoBuf>();
    for (int i = 0; i < proto.getCount(tag); i++) {
      messages.add(proto.getProtoBuf(tag, i));
    }
    return messages;
  }
}
