/*
 * Formats a check-in's time for list display as a day, a start time and a duration.
 */
package com.google.googlenav.friend.history;

import android.content.Context;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DistanceFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CheckinItem extends HistorySegmentBase {
  public CheckinItem(ProtoBuf primaryProto, Context context) {
    super(primaryProto, context);
  }

  /**
   * Builds "day, time (duration)". The day is a weekday name when recent and a short date
   * otherwise. For example, a start three days ago gives the weekday name, the short start time,
   * and then formatDuration's text in parentheses. A start in the future gives a negative gap,
   * which also counts as recent.
   */
  @Override
  public String getTimeRangeText() {
    StringBuilder builder = new StringBuilder();
    boolean isRecent;
    Calendar startCal;
    Calendar endCal;
    DateFormat df;

    // Get the calendar and current time
    endCal = Calendar.getInstance();
    startCal = Calendar.getInstance();
    startCal.setTimeInMillis(getStartMillis());
    // Within the last six days the weekday name is shown instead of a date
    isRecent = endCal.getTimeInMillis() - getStartMillis() <= 518400000L;

    df = DateFormat.getTimeInstance(DateFormat.SHORT);

    DateFormat format = isRecent ? new SimpleDateFormat("EEEE")
        : (endCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) ? DateFormat
        .getDateInstance(DateFormat.SHORT) : DateFormat
        .getDateInstance(DateFormat.SHORT));

    builder.append(String.format("%s, %s (%s)", format.format(startCal.getTime()), df
        .format(startCal.getTime()), formatDuration()));
    return builder.toString();
  }

  private String formatDuration() {
    // The duration in milliseconds is end minus start, and DistanceFormatter turns it into text.
    long duration = getEndMillis() - getStartMillis();
    return DistanceFormatter.formatDuration(duration);
  }
}
