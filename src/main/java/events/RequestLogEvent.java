package events;

import com.google.googlenav.AsyncTasks.BaseRequest;

/** A step of a request to the server: what happened and to which request. */
public class RequestLogEvent extends TrackEvent {
  private final String step;
  private final String request;

  public RequestLogEvent(String step, BaseRequest request) {
    super(System.currentTimeMillis());
    this.step = step;
    this.request = request.getClass().getSimpleName() + " (type " + request.getRequestType() + ")";
  }

  @Override
  public String toString() {
    return "Request " + step + ": " + request;
  }
}
