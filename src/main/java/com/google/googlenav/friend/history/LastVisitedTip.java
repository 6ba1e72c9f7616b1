package com.google.googlenav.friend.history;

import com.google.googlenav.Strings;

import text.StringFormat;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * "Last visited X days ago" tip.
 */
public class LastVisitedTip extends HistoryLabel {

  private long lastVisitedMillis;
  private long segmentMillis;

  LastVisitedTip(long lastVisitedMillis, long segmentMillis) {
    this.lastVisitedMillis = lastVisitedMillis;
    this.segmentMillis = segmentMillis;
    // Ensures the visit is not after the segment, so getDaysSince is never negative.
    if (this.lastVisitedMillis > this.segmentMillis) {
      throw new IllegalArgumentException(
          String.format("lastVisitedMillis (%d) cannot be greater than "
            + "segmentMillis (%d).", lastVisitedMillis, segmentMillis));
    }
  }

  @Override
  String buildText() {
    // Zero days, meaning under 24 hours, falls through to null, so no tip is shown.
    int days = getDaysSince();

    if (days >= 1 && days <= 30) {
      // Show days for later then yesterday but earlier than 30 days
      return StringFormat.format(
          Strings.get(639), new String[] {String.valueOf(days)});
    } else if (days > 30) {
      // Show date for more than 30 days
      int timeZoneOffset = TimeZone.getDefault().getRawOffset();
      Date date = new Date(lastVisitedMillis);
      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
      String dateTime = dateFormat.format(date);
      return StringFormat.format(
          Strings.get(638), new String[] {dateTime});
    }

    return null;
  }

  /**
   * Returns the interval in day, represented as an integer, between the last
   * visit and the segment time. If lastVisitedMillis >= segmentMillis, this
   * method returns 0.
   */
  protected int getDaysSince() {
    // Counts whole 24-hour periods, truncated; 36 hours gives 1, 23 hours gives 0.
    return (int) ((segmentMillis - lastVisitedMillis) / (24 * 60 * 60 * 1000));
  }
}
