/*
 * Takes five counters at construction, stamps them with the current time and turns them into one
 * readable line for the event log.
 */
package events;

/** The request dispatcher's totals at one time. */
public class NetworkStatsLogEvent extends TrackEvent {
  private final int completed;
  private final long bytesRead;
  private final long bytesWritten;
  private final int requests;
  private final int errors;

  public NetworkStatsLogEvent(int completed, long bytesRead, long bytesWritten, int requests,
      int errors) {
    super(System.currentTimeMillis());
    this.completed = completed;
    this.bytesRead = bytesRead;
    this.bytesWritten = bytesWritten;
    this.requests = requests;
    this.errors = errors;
  }

  @Override
  public String toString() {
    // Counters 3, 1024, 200, 4, 1 print as "Network stats: completed 3, read 1024 B, written 200
    // B, requests 4, errors 1".
    return "Network stats: completed " + completed + ", read " + bytesRead + " B, written "
        + bytesWritten + " B, requests " + requests + ", errors " + errors;
  }
}
