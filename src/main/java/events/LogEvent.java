package events;

/**
 * A named event of the app's own workings, with the object it concerns, for the event log.
 */
public class LogEvent extends TrackEvent {
  private final String name;
  private final Object subject;

  public LogEvent(String name, Object subject) {
    super(System.currentTimeMillis());
    this.name = name;
    this.subject = subject;
  }

  public String getName() {
    return name;
  }

  public Object getSubject() {
    return subject;
  }

  @Override
  public String toString() {
    return name + ": " + subject;
  }
}
