package playback;

/** A navigation intent as the event log records it: the destination URI a replay starts from. */
public class ReplayIntentEvent {
  private final String uri;

  public ReplayIntentEvent(String uri) {
    this.uri = uri;
  }

  public String getUri() {
    return uri;
  }

  /** The event log's destination element (TrackFileEventSource reads its uri attribute). */
  public String toXml() {
    return "<destination uri=\"" + LocationRecorder.escape(uri) + "\"/>";
  }
}
