package app.queue;

import text.StringFormat;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.SearchResult;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.DistanceFormatter;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Weekly summary built from a search result: this week's and last week's
 * series plus a label for the selected range.
 */
public class WeeklySummary {
  private ExpansionStateListener range;

  private WeekSeries thisWeek;
  private WeekSeries lastWeek;
  private final SearchResult source;
  private ImmutableList items;
  private String label;

  public WeeklySummary(SearchResult source) {
    this.source = source;
    this.items = ImmutableList.of();
    this.label = "";
  }

  /** The summary's title string (string field 3 of the result). */
  public String getTitle() {
    return ProtoUtil.getString(source.getProto(), 3);
  }

  /** The label for the current range. */
  public String getLabel() {
    return label;
  }

  public List<ExpandCommand> getItems() {
    return items;
  }

  public List<ExpandCommand> getLastWeek() {
    // Requires setLastWeek to have been called; the same holds for every getter that reads a
    // series.
    return lastWeek.getEntries();
  }

  /**
   * The first {@code limit} rows of the current week, keeping the active row
   * if it would otherwise fall off. See {@link #trimList}.
   */
  public List<ExpandCommand> getThisWeekTop(int limit) {
    return trimList(thisWeek, limit);
  }

  /** Symmetric with {@link #getThisWeekTop(int)} for the last-week chart. */
  public List<ExpandCommand> getLastWeekTop(int limit) {
    return trimList(lastWeek, limit);
  }

  /** The smaller of the two series' counts. */
  public int getMinCount() {
    // Needs both series set.
    return Math.min(thisWeek.getCount(), lastWeek.getCount());
  }

  /**
   * The difference between the active rows' indices (last week minus this
   * week), or {@code -1} when either series has no active row.
   */
  public int getDeltaIndex() {
    ExpandCommand thisActive = findActive(thisWeek.getEntries());
    ExpandCommand lastActive = findActive(lastWeek.getEntries());
    if (thisActive == null || lastActive == null) {
      return -1;
    }
    // For example, last week's active row at 5 and this week's at 2 gives 3.
    return lastActive.getIndex() - thisActive.getIndex();
  }

  private ExpandCommand findActive(List<ExpandCommand> series) {
    // Returns the first active row; any later active rows are ignored.
    Iterator<ExpandCommand> it = series.iterator();
    while (it.hasNext()) {
      ExpandCommand entry = it.next();
      if (entry.isActive()) {
        return entry;
      }
    }
    return null;
  }

  void setRange(ExpansionStateListener range) {
    this.range = range;
  }

  void setThisWeek(WeekSeries weekSeries) {
    this.thisWeek = weekSeries;
  }

  void setLastWeek(WeekSeries weekSeries) {
    this.lastWeek = weekSeries;
  }

  void setItems(ImmutableList items) {
    this.items = items;
  }

  /**
   * Trims a series to {@code limit} rows. When an active row exists past the
   * first row, the result is the first row followed by a window around the
   * active row, unless that window would start at index 1 or earlier.
   */
  static List<ExpandCommand> trimList(WeekSeries series, int limit) {
    List<ExpandCommand> entries = series.getEntries();
    int n = entries.size();
    // Short series come back as the series' own list, not a copy.
    if (n <= limit) {
      return entries;
    }
    int activeIndex = -1;
    for (int i = 0; i < n; i++) {
      if (entries.get(i).isActive()) {
        activeIndex = i;
        break;
      }
    }
    // Without an active row the plain head is enough.
    if (activeIndex < 0) {
      return entries.subList(0, limit);
    }
    // An active first row is already in the head.
    if (activeIndex == 0) {
      return entries.subList(0, limit);
    }
    // Trim to "first row + window around the active row":
    //   - 1 slot for the first entry.
    //   - up to (limit - 2) / 2 slots after the active row, fewer when the
    //     series ends sooner; the unused slots go before the active row.
    int secondHalf = limit - 2;
    // Example: limit 10, n 30, active 20 gives secondHalf 8, tailHalf 4 and availAfter 9, so rows
    // 16 to 24 follow row 0, 10 rows in all. With active 28, availAfter is 1, so rows 21 to 29
    // follow row 0.
    int tailHalf = secondHalf / 2;
    int availAfter = (n - 1) - activeIndex;
    int tailHalfActual = Math.min(tailHalf, availAfter);
    int startIndex = activeIndex - (secondHalf - tailHalfActual);
    int endIndex = activeIndex + tailHalfActual;
    // Here the active index is below limit, so the head already holds it and no gap after row 0 is
    // needed.
    if (startIndex <= 1) {
      return entries.subList(0, limit);
    }
    // A new list, unlike the subList results above, which are views backed by the series.
    List<ExpandCommand> result = Lists.b(limit);
    result.add(entries.get(0));
    result.addAll(entries.subList(startIndex, endIndex + 1));
    return result;
  }

  /**
   * Caches the label for the given range and timeline bounds.
   */
  void updateLabel(ExpansionStateListener range, long startMs, long endMs) {
    // range must not be null; a switch on a null enum throws.
    switch (range) {
      case LAST_WEEK:
        label = formatLastWeekRange(endMs, TimeZone.getDefault());
        break;
      case THIS_WEEK:
        label = formatRangeDays(startMs, endMs);
        break;
      case ALL_TIME:
        label = "";
        break;
      default:
        label = "";
        break;
    }
  }

  /**
   * "start - end" label for {@link ExpansionStateListener#LAST_WEEK}: the
   * dates one week before {@code currentTime} and 1 ms before it, in the
   * given {@link TimeZone}.
   */
  static String formatLastWeekRange(long currentTime, TimeZone tz) {
    // Dates are taken on the calendar days of the given zone.
    Calendar cal = Calendar.getInstance(tz);
    // 604800000 ms is seven days.
    cal.setTimeInMillis(currentTime - 604800000L);
    String start = DistanceFormatter.formatDate(cal);
    // One millisecond back, so an end exactly at midnight shows the previous day.
    cal.setTimeInMillis(currentTime - 1);
    String end = DistanceFormatter.formatDate(cal);
    return String.format("%s - %s", start, end);
  }

  /**
   * Day-count label for the range: whole days in
   * (end + one week - start - 1 ms), plus one.
   */
  static String formatRangeDays(long startMs, long endMs) {
    // Example: start 0 and end 0 give 604799999 / 86400000 = 6, plus 1 = 7; end one ms later gives
    // 8, since partial days count.
    long days = (604800000L + endMs - startMs - 1)
        / 86400000L + 1;
    return formatDayCount(days);
  }

  /**
   * Localized "{@code N day}" / "{@code N days}" count word.
   */
  static String formatDayCount(long days) {
    // Only a count of exactly 1 uses the first message; every other count, 0 included, uses the
    // second.
    int pattern = days == 1 ? 149 : 148;
    String word = StringFormat.formatMessage(Strings.get(pattern), new String[]{Long.toString(days)});
    return word;
  }
}
