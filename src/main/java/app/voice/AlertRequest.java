package app.voice;

/**
 * A request for a spoken alert: the guidance message and the text that speaks it. The text is
 * also the key under which the generated alert is cached.
 */
public class AlertRequest {
  private final AlertMessage message;
  private final String text;

  public AlertRequest(AlertMessage message, String text) {
    this.message = message;
    this.text = text;
  }

  public String getKey() {
    return text;
  }

  public String getText() {
    return text;
  }

  public AlertMessage getMessage() {
    return message;
  }
}
