package navigation.state;

/**
 * The navigation screen's state machine: idle until a route is driven, then one display mode at a
 * time. The listener (the navigation controller) brings the screen to each new state.
 */
public class NavigationState {
  /** Told of each change of state. */
  public interface Listener {
    void onStateChanged(DisplayState state);
  }

  private DisplayState state = new IdleState(this);
  private Listener listener;

  public synchronized DisplayState getDisplayState() {
    return state;
  }

  public synchronized boolean isInMode(DisplayMode mode) {
    return state.getMode() == mode;
  }

  public synchronized boolean isIdle() {
    return state instanceof IdleState;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /** A route is being driven: the screen follows the location. */
  public void startNavigation() {
    setState(new DisplayState(this, DisplayMode.FOLLOW_LOCATION));
  }

  /** Navigation ended: idle. */
  public void stopNavigation() {
    setState(new IdleState(this));
  }

  /** Moves to the mode; while idle only the location can be followed, so nothing changes. */
  public void transitionTo(DisplayMode mode) {
    synchronized (this) {
      if (state instanceof IdleState || state.getMode() == mode) {
        return;
      }
      state = new DisplayState(this, mode);
    }
    notifyChanged();
  }

  private void setState(DisplayState next) {
    synchronized (this) {
      state = next;
    }
    notifyChanged();
  }

  void notifyChanged() {
    Listener l = listener;
    if (l != null) {
      l.onStateChanged(getDisplayState());
    }
  }
}
