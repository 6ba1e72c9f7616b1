package events;

/** An event of the event log, stamped with the time it happened. */
public abstract class TrackEvent {
  private final long time;

  protected TrackEvent(long time) {
    this.time = time;
  }

  /** When the event happened, in milliseconds since the epoch. */
  public long getTime() {
    return time;
  }
}
