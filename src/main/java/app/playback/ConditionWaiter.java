/*
 * Polls a segment's condition check every 200 ms until it passes or the segment's timeout runs
 * out, inverting the result for negated segments. The first call to waitFor on an instance gets
 * triple the timeout; every later call uses the plain timeout. A RuntimeException or interrupt
 * from a check ends the wait as a failure, with its text kept in the log buffer, which each
 * evaluation clears before the check writes its failure message.
 */
package app.playback;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationSettings;
import com.google.android.maps.dalrorio.app.RouteSummaryData;

import java.io.IOException;
import java.io.StringWriter;

/**
 * A wrapper class that performs checks for a given {@link SegmentType} segment until it passes or
 * it times out.
 *
 */
public class ConditionWaiter {

  private static final int WAIT_CHECK_DELAY_MS = 200;
  private final String name;
  private final StringBuilder log;
  private final NavigationActivity activity;
  private final NavigationSettings navState;
  private final RouteSummaryData viewState;
  private int attempts;
  private int failures;
  private boolean firstAttempt;
  private final EventSource eventSource;

  public ConditionWaiter(String name, EventSource eventSource, NavigationActivity activity,
                          NavigationSettings navState, RouteSummaryData viewState) {
    this.log = new StringBuilder();
    this.firstAttempt = true;
    this.name = name;
    this.eventSource = eventSource;
    this.activity = activity;
    this.navState = navState;
    this.viewState = viewState;
  }

  /**
   * Protected hooks: a subclass can override the sleep and clock that waitFor uses.
   */
  protected void sleepMillis(long ms) throws InterruptedException {
    Thread.sleep(ms);
  }

  protected long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public boolean waitFor(SegmentType segment) {
    ++attempts;
    log.setLength(0);
    boolean result;
    long elapsed = 0;
    final long startTime = currentTimeMillis();
    try {
      int waitTime = segment.getTimeoutMs();
      if (firstAttempt) {
        // Example: a 2000 ms timeout allows 6000 ms on the first call.
        waitTime *= 3;
        firstAttempt = false;
      }
      result = false;
      // elapsed is recomputed before each evaluation, so on a passing first call it can exceed the
      // plain timeout, which the overtime test below compares against.
      while ((elapsed = (currentTimeMillis() - startTime)) < waitTime) {
        if (evaluate(segment)) {
          result = true;
          break;
        }
        sleepMillis(WAIT_CHECK_DELAY_MS);
      }
    } catch (InterruptedException ex) {
      log.append("Interrupted!");
      result = false;
    } catch (RuntimeException e) {
      log.append("Exception: ").append(e.toString());
      result = false;
    }

    describe(segment);
    if (result) {
      String overtime = "";
      if (elapsed > segment.getTimeoutMs()) {
        overtime = " OVERTIME";
      }
      String msg = " (" + elapsed + "/" + segment.getTimeoutMs() + overtime + ")";
    } else {
      ++failures;
      firstAttempt = false;
    }
    return result;
  }

  public void reset() {
    if (failures == 0) {
    }
  }

  private boolean evaluate(SegmentType segment) {
    // Cleared per evaluation, so the log holds only the latest check's failure text.
    log.setLength(0);
    ConditionCheck check = segment.getCheck();
    boolean result = check.check(segment.getArgs(), eventSource, activity, navState, viewState, log);
    // A negated segment passes exactly when its check fails.
    if (segment.isNegated()) {
      result = !result;
    }
    return result;
  }

  /**
   * Returns the segment's written form; an IOException from writeTo keeps whatever was written
   * before it.
   */
  private static String describe(SegmentType segment) {
    StringWriter sw = new StringWriter();
    try {
      segment.writeTo(sw);
    } catch (IOException ignored) {
    }
    return sw.toString();
  }
}
