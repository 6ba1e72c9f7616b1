package events;

import android.util.Log;

/** An exception or error in the event log, with its stack trace. */
public class ExceptionLogEvent extends TrackEvent {
  private final Throwable throwable;

  public ExceptionLogEvent(Throwable throwable) {
    super(System.currentTimeMillis());
    this.throwable = throwable;
  }

  @Override
  public String toString() {
    return "Exception: " + Log.getStackTraceString(throwable);
  }
}
