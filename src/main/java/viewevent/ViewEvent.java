package viewevent;

/** An event of a view registered with ViewEventRegistry: its kind. */
public class ViewEvent {
  public final int type;

  public ViewEvent(int type) {
    this.type = type;
  }
}
