package com.google.googlenav.ui;

import com.google.googlenav.AppConfig;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Times of day as the app shows them, on the device's 12- or 24-hour clock. */
public class TimeFormat {
  private TimeFormat() {
  }

  /** The calendar's time of day, in the calendar's time zone. */
  public static String format(Calendar calendar) {
    SimpleDateFormat format = new SimpleDateFormat(AppConfig.uses12HourClock() ? "h:mm a" : "H:mm");
    format.setTimeZone(calendar.getTimeZone());
    return format.format(calendar.getTime());
  }

  /** The calendar's date, in the device's short date form. */
  public static String formatDate(Calendar calendar) {
    java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
    format.setTimeZone(calendar.getTimeZone());
    return format.format(calendar.getTime());
  }

  /** The calendar's time of day (format). */
  public static String formatTime(Calendar calendar) {
    return format(calendar);
  }

  /** A travel time: "25 min", or hours and minutes from an hour up ("1 h 5 min"). */
  public static String formatMinutes(int minutes) {
    if (minutes < 60) {
      return minutes + " min";
    }
    return minutes / 60 + " h" + (minutes % 60 == 0 ? "" : " " + minutes % 60 + " min");
  }
}
