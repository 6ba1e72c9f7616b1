package app.location;

import android.location.Location;

import eventlog.Logger;

/**
 * Logs the recorded-wall-time latency from creation to the first fix returned by the OS
 * (event 'fl'), and to receive a fix with a timestamp >= the creation time (event 'ff').
 */
public class FirstFixLogger {
  private boolean flSent = false;
  private boolean ffSent = false;
  /**
   * Fixed at construction; both events report milliseconds elapsed since then.
   */
  private final long startTime = System.currentTimeMillis();
  private final String prefix;

  /**
   * @param prefix Prefix to use for event names.
   */
  public FirstFixLogger(String prefix) {
    this.prefix = prefix;
  }

  /**
   * Log events for the first fix and the first fix with on/after creation time
   * @param location the received fix; ignored when null
   */
  public void logFirstFix(Location location) {
    if (location != null) {
      // Each event is logged at most once per instance; poll makes a new logger to measure again.
      if (!flSent) {
        logEvent(prefix +  "fl");
        flSent = true;
      }
      // Wall-clock comparison: a fix timed before creation logs only fl.
      if (!ffSent && location.getTime() >= startTime) {
        logEvent(prefix + "ff");
        ffSent = true;
      }
    }
  }

  private void logEvent(String event) {
    Logger.log(22, event, "" + (System.currentTimeMillis() - startTime));
  }
}
