package navigation.state;

/**
 * The navigation screen's state while a route is driven: its display mode and the moves the user
 * can make from it. Each move hands the owner the next mode.
 */
public class DisplayState {
  final NavigationState owner;
  private final DisplayMode mode;

  DisplayState(NavigationState owner, DisplayMode mode) {
    this.owner = owner;
    this.mode = mode;
  }

  public DisplayMode getMode() {
    return mode;
  }

  /** Traffic on: inspect traffic along the route; off: back to following the location. */
  public void setTrafficVisible(boolean visible) {
    owner.transitionTo(visible ? DisplayMode.INSPECT_TRAFFIC : DisplayMode.FOLLOW_LOCATION);
  }

  /** Shows the route (and the routes on offer beside it) as a whole. */
  public void alternateRoutes() {
    owner.transitionTo(DisplayMode.ROUTE_OVERVIEW);
  }
}
