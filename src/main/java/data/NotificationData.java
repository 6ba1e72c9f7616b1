package data;

/** A notice for the navigation screen: its text and how long it stays (milliseconds). */
public class NotificationData {
  private final CharSequence text;
  private final int durationMs;

  public NotificationData(CharSequence text, int durationMs) {
    this.text = text;
    this.durationMs = durationMs;
  }

  public CharSequence getText() {
    return text;
  }

  public int getDuration() {
    return durationMs;
  }
}
