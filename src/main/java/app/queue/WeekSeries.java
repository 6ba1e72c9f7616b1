package app.queue;

import java.util.List;

/** A week's rows and the count the week is summed to. */
public class WeekSeries {
  private final List<ExpandCommand> entries;
  private final int count;

  public WeekSeries(List<ExpandCommand> entries, int count) {
    this.entries = entries;
    this.count = count;
  }

  public List<ExpandCommand> getEntries() {
    return entries;
  }

  public int getCount() {
    return count;
  }
}
