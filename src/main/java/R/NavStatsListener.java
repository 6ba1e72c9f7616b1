package R;

import events.EventLog;
import events.NetworkErrorLogEvent;
import events.NetworkStatsLogEvent;
import events.RequestLogEvent;

import com.google.googlenav.AsyncTasks.TaskDispatcher;
import com.google.googlenav.AsyncTasks.BaseRequest;
import com.google.googlenav.AsyncTasks.ResponseListener;

/**
 * Listener that records request and network stats in the event log.
 */
public class NavStatsListener implements ResponseListener {
  
  private final TaskDispatcher session;
  /**
   * Counts completions since construction and is never reset.
   */
  private volatile int completedCount = 0;
  
  public NavStatsListener(TaskDispatcher session) {
    this.session = session;
  }

  public void onComplete(BaseRequest road) {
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
  
  public void onRequestStarted(BaseRequest road) {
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
