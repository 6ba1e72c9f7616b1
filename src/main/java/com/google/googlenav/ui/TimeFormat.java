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
}
