package directions;

import java.util.Date;

/**
 * The time chosen for directions: a date and time, and its mode (the date step's spinner: 0, 1
 * or 2).
 */
public class TimeOption {
  private final Date date;
  private final int mode;

  private TimeOption(Date date, int mode) {
    this.date = date;
    this.mode = mode;
  }

  public static TimeOption create(Date date, int mode) {
    return new TimeOption(date, mode);
  }

  public Date getDate() {
    return date;
  }

  public int getMode() {
    return mode;
  }
}
