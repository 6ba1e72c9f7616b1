package viewevent;

/** Told the events of the view it is registered for. */
public abstract class ViewEventListener {
  public abstract void onEvent(ViewEvent event);
}
