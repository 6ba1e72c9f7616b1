package events;

/** A tagged line of text in the event log. */
public class TextLogEvent extends TrackEvent {
  private final String tag;
  private final String text;

  public TextLogEvent(String tag, String text) {
    super(System.currentTimeMillis());
    this.tag = tag;
    this.text = text;
  }

  public String getTag() {
    return tag;
  }

  public String getText() {
    return text;
  }

  @Override
  public String toString() {
    return tag + ": " + text;
  }
}
