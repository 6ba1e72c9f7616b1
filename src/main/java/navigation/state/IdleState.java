package navigation.state;

/**
 * No route is driven: the map follows the location, traffic can be shown as a layer, and there
 * are no routes to look over.
 */
public class IdleState extends DisplayState {
  private boolean trafficVisible;

  IdleState(NavigationState owner) {
    super(owner, DisplayMode.FOLLOW_LOCATION);
  }

  @Override
  public void setTrafficVisible(boolean visible) {
    trafficVisible = visible;
    owner.notifyChanged();
  }

  /** Following the location; inspecting traffic while the traffic layer is shown. */
  @Override
  public DisplayMode getMode() {
    return trafficVisible ? DisplayMode.INSPECT_TRAFFIC : DisplayMode.FOLLOW_LOCATION;
  }

  @Override
  public void alternateRoutes() {
  }
}
