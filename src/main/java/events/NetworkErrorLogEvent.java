package events;

/** A failed exchange with the server: the error code and whether it will be tried again. */
public class NetworkErrorLogEvent extends TrackEvent {
  private final int errorCode;
  private final boolean selfRecoverable;

  public NetworkErrorLogEvent(int errorCode, boolean selfRecoverable) {
    super(System.currentTimeMillis());
    this.errorCode = errorCode;
    this.selfRecoverable = selfRecoverable;
  }

  @Override
  public String toString() {
    return "Network error " + errorCode + (selfRecoverable ? ", retrying" : "");
  }
}
