package directions;

/**
 * Receives the navigation session's events, each with the navigation status it leads to.
 */
public interface NavigationListener {
  void onNavigationStarted(NavigationStatus status);

  void onNavigationUpdated(NavigationStatus status);

  void onNavigationStopped(NavigationStatus status);

  void onRouteChanged(NavigationStatus status);

  void onPositionChanged(NavigationStatus status);

  void onStatusChanged(NavigationStatus status);

  void checkRouteState(NavigationStatus status);

  void onExpansionStateChanged(int mode, ExpansionStateListener expansion,
      NavigationStatus status);

  /** A guidance point has been reached; distance is meters left to its maneuver. */
  void onGuidanceEvent(RouteSegment step, int distanceToAction);

  /** A guidance point is coming up; distance is meters left to it. */
  void onApproachingGuidanceEvent(RouteSegment step, int distanceToAction);
}
