package viewevent;

/** The view events: a click, and the event that listeners ignore. */
public final class ViewEvents {
  private ViewEvents() {
  }

  public static final ViewEvent CLICK = new ViewEvent(1);
  public static final ViewEvent IGNORED_EVENT = new ViewEvent(0);
}
