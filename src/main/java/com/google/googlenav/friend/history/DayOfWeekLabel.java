package com.google.googlenav.friend.history;

import com.google.googlenav.Strings;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import text.StringFormat;

/**
 * Formats day-of-week labels.
 */
public class DayOfWeekLabel extends HistoryLabel {
  private int dayOfWeek;

  /**
   * Constant for selecting the bits in a day-of-the-week value that correspond
   * to sunday, monday, tuesday, wednesday, etc. This is needed because Calendar
   * starts at 1 for SUNDAY.
   */
  private static final int[] WEEKDAY_INDEXES = {
    Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
    Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY
  };

  DayOfWeekLabel(int i) {
    dayOfWeek = i;
  }

  @Override
  String buildText() {
    return formatDay();
  }

  /**
   * Returns a string describing the day of the week from the given bit string.
   */
  private String formatDay() {
    int dayOfWeek = this.dayOfWeek;
    // Bit 0 is Sunday through bit 6 Saturday, per WEEKDAY_INDEXES. 65 is bits 0 and 6; 62 is bits
    // 1 to 5.
    if (dayOfWeek == 65) {
      return Strings.get(643);
    } else if (dayOfWeek == 62) {
      return Strings.get(642);
    }

    DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
    String[] dayNames = dfs.getWeekdays();

    // Only the lowest set bit is used: 10 (bits 1 and 3) yields Monday.
    for (int i = 0; i < 7; i++) {
      int mask = 1;
      if ((dayOfWeek & mask) != 0) {
        return StringFormat.format(Strings.get(641),
                new String[] {dayNames[WEEKDAY_INDEXES[i]]});
      }

      dayOfWeek = dayOfWeek >>> 1;
    }

    // Reached for 0 or for values with no bit in 0 to 6. The message shows the shifted value, not
    // the original.
    throw new IllegalArgumentException("Invalid input for dayOfWeek. Value: "
        + dayOfWeek);
  }
}
