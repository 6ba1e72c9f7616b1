package R;

import events.EventLog;
import events.NetworkErrorLogEvent;
import events.NetworkStatsLogEvent;
import events.RequestLogEvent;

import network.Candidate;
import network.DataRequest;
import network.RequestListener;

/**
 * Listener that records request and network stats in the event log.
 */
public class NavStatsListener implements RequestListener {
  
  private final Candidate session;
  /**
   * Counts completions since construction and is never reset.
   */
  private volatile int completedCount = 0;
  
  public NavStatsListener(Candidate session) {
    this.session = session;
  }

  public void onComplete(DataRequest road) {
    EventLog.record(new RequestLogEvent(
        "onComplete",
        road));
    
    // Flush the stats after every tenth completed request.
    if (++completedCount % 10 == 0) {
      // Flushes on the 10th, 20th, 30th and later completions.
      flushStats();
    }
  }

  /**
   * Every error flushes at once, regardless of the completion count.
   */
  public void onError(int wayCode, boolean gpsWay, String partialHashCode) {
    EventLog.record(new NetworkErrorLogEvent(wayCode, gpsWay));
    // Forcibly flush our stats.
    flushStats();
  }

  public void onReset() {
    // Ignored
  }
  
  public void onRequestStarted(DataRequest road) {
    // Ignored.
  }
  
  /**
   * Records the stats in the event log in their current form.
   */
  private void flushStats() {
    // Byte, request and error totals come from the session.
    EventLog.record(new NetworkStatsLogEvent(completedCount,
        session.getBytesRead(),
        session.getBytesWritten(),
        session.getRequestCount(),
        session.getErrorCount()));
  }

}
