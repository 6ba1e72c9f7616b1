package stats;

import eventlog.Logger;

/**
 * Map-level usage stats: whether they are logged (as long as the event log takes events), and the
 * zoom gestures logged with them.
 */
public final class StatsCollector {
  private static final StatsCollector INSTANCE = new StatsCollector();

  private StatsCollector() {
  }

  public static StatsCollector getInstance() {
    return INSTANCE;
  }

  public boolean isEnabled() {
    return !Logger.disabled;
  }

  /** Logs a pinch zoom by the (whole) scale step about screen x, like the zoom stats. */
  public void logPinch(int scale, int x) {
    if (isEnabled()) {
      Logger.log(104, "v", "|p=" + scale + "," + x + "|");
    }
  }
}
