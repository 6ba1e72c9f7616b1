package navigation.state;

/** What the navigation screen shows. */
public enum DisplayMode {
  /** The map follows the current location (the default). */
  FOLLOW_LOCATION,
  /** The user moved the map away from the location. */
  FREE_MOVEMENT,
  /** The whole route on the map. */
  ROUTE_OVERVIEW,
  /** The written directions list. */
  LIST_VIEW,
  /** The map around one step of the route. */
  INSPECT_STEP_MAP,
  /** The picture of one step. */
  INSPECT_NAVIGATION_IMAGE,
  /** Traffic along the route. */
  INSPECT_TRAFFIC,
  /** The route around traffic next to the current one, waiting for confirm or cancel. */
  ROUTE_AROUND_TRAFFIC_OVERVIEW
}
