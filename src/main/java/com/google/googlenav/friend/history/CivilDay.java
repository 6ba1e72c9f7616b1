/*
 * Represents one calendar day in the local time zone, held as a Calendar set to the start of that
 * day; the millis constructor is the exception and keeps the exact instant. A day can be built
 * from today, from explicit fields, from epoch millis or from a proto, and addDays always returns
 * a new instance, so date arithmetic never changes an existing day. Equality, hashing and ordering
 * all delegate to the wrapped Calendar, so the methods that compare days first make date-only
 * copies through addDays(0).
 */
package com.google.googlenav.friend.history;

import android.content.Context;
import android.text.format.DateFormat;

import proto.HistoryProtoSchema;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A calendar day (year, month and day of month) in the local time zone.
 */
public class CivilDay implements Comparable {

  /**
   * Ordering follows compareDay, and passing anything other than a CivilDay throws
   * ClassCastException.
   */
  public int compareTo(Object o) {
    return compareDay((CivilDay) o);
  }

  /**
   * Subtracts one day from today and lets Calendar handle month and year rollover, e.g. 1 March
   * 2021 gives 28 February 2021.
   */
  public static CivilDay yesterday() {
    return new CivilDay().addDays(-1);
  }

  private final Calendar calendar;

  public CivilDay() {
    Calendar oneDayCal = Calendar.getInstance();
    int year = oneDayCal.get(Calendar.YEAR);
    int month = oneDayCal.get(Calendar.MONTH);
    int day = oneDayCal.get(Calendar.DAY_OF_MONTH);

    Calendar newCal = Calendar.getInstance();
    // Only the date fields are copied from the current time, and clearing first leaves the time of
    // day at midnight, so two instances made on the same day compare equal.
    newCal.clear();
    newCal.set(year, month, day);
    calendar = newCal;
  }

  /**
   * month is zero-based as in Calendar.MONTH, e.g. (2021, 0, 15) is 15 January 2021.
   */
  public CivilDay(int year, int month, int day) {
    // Uses local timezone.
    Calendar newCal = Calendar.getInstance();
    newCal.clear();
    newCal.set(year, month, day);
    calendar = newCal;
  }

  public CivilDay(long millis) {
    calendar = Calendar.getInstance();
    calendar.clear();
    // Unlike the other constructors this keeps the time of day, so the result equals a date-only
    // CivilDay only when millis falls exactly at local midnight.
    calendar.setTimeInMillis(millis);
  }

  public CivilDay(ProtoBuf proto) {
    calendar = Calendar.getInstance();
    calendar.clear();
    // Fields 1, 2 and 3 are read in the order and with the zero-based month that toProtoBuf
    // writes, so a day round-trips through the proto unchanged.
    calendar.set(proto.getInt(1), proto.getInt(2), proto.getInt(3));
  }

  public ProtoBuf toProtoBuf() {
    ProtoBuf day = new ProtoBuf(HistoryProtoSchema.CIVIL_DAY);
    // For example, 5 March 2021 is written as 2021, 2, 5, because Calendar.MONTH counts January as
    // 0.
    day.setInt(1, calendar.get(Calendar.YEAR));
    day.setInt(2, calendar.get(Calendar.MONTH));
    day.setInt(3, calendar.get(Calendar.DAY_OF_MONTH));
    return day;
  }

  // Uses local timezone
  public String toString() {
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy");
    return format.format(calendar.getTime());
  }

  /**
   * The today and yesterday instances are date-only, so the two special labels match only when
   * this instance is date-only too; any other day is formatted with the user's short date format.
   */
  public String toDisplayString(Context context) {
    CivilDay today = new CivilDay();
    CivilDay yesterday = new CivilDay().addDays(-1);
    if (today.equals(this)) {
      return Strings.get(650);
    }
    if (yesterday.equals(this)) {
      return Strings.get(654);
    }
    java.text.DateFormat format = DateFormat.getDateFormat(context);
    return format.format(calendar.getTime());
  }

  public String toMediumDateString(Context context) {
    java.text.DateFormat format = DateFormat.getMediumDateFormat(context);
    return format.format(calendar.getTime());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof CivilDay)) {
      return false;
    }
    CivilDay other = (CivilDay) obj;
    return other.calendar.equals(calendar);
  }

  @Override
  public int hashCode() {
    return this.calendar.hashCode();
  }

  public int compareDay(CivilDay other) {
    return this.calendar.compareTo(other.calendar);
  }

  /**
   * Copies only the date fields into a fresh Calendar before adding, so the result is date-only
   * and this instance stays untouched, e.g. 30 January plus 3 gives 2 February.
   */
  public CivilDay addDays(int days) {
    Calendar newCal = Calendar.getInstance();
    newCal.clear();
    newCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    newCal.add(Calendar.DAY_OF_MONTH, days);
    return new CivilDay(newCal.get(Calendar.YEAR), newCal.get(Calendar.MONTH),
        newCal.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * Returns the absolute distance in days whichever side is earlier, by stepping forward one day
   * at a time from the earlier day, e.g. 30 January to 2 February gives 3. The cost grows with the
   * size of the gap.
   */
  public int daysUntil(CivilDay other) {
    if (compareDay(other) == 0) {
      return 0;
    }
    if (compareDay(other) > 0) {
      return other.daysUntil(this);
    }
    int days = 0;
    // addDays(0) strips any time of day from both sides, which lets the loop reach equality.
    while (!addDays(days).equals(other.addDays(0))) {
      days++;
    }
    return days;
  }

  public long getMillis() {
    return calendar.getTimeInMillis();
  }

  public long getTimeMillis() {
    return calendar.getTimeInMillis();
  }

  public int getDayOfMonth() {
    return calendar.get(Calendar.DAY_OF_MONTH);
  }

  public int getMonth() {
    return calendar.get(Calendar.MONTH);
  }

  public int getYear() {
    return calendar.get(Calendar.YEAR);
  }

  /**
   * Lists every day from startDay to endDay inclusive, e.g. 30 January to 2 February gives four
   * days, and equal bounds give a one-element list.
   */
  public static List<CivilDay> range(CivilDay startDay, CivilDay endDay) {
    if (startDay.compareDay(endDay) > 0) {
      throw new IllegalArgumentException("startDay must be <= endDay");
    }
    List days = Lists.a();
    CivilDay pointer = startDay;
    // Comparing date-only copies lets the walk stop at endDay's date even if a bound carries a
    // time of day. The first element is startDay as passed and the last is endDay as passed.
    while (!pointer.addDays(0).equals(endDay.addDays(0))) {
      days.add(pointer);
      pointer = pointer.addDays(1);
    }
    days.add(endDay);
    return days;
  }

  public String getWeekdayName() {
    // Returns the full weekday name in the default locale, e.g. Friday.
    java.text.DateFormat formatter = new SimpleDateFormat("EEEE");
    return formatter.format(new Date(calendar.getTimeInMillis()));
  }
}
