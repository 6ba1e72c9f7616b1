package directions;

/**
 * The navigation session's side of routing: it receives each finished route request and the
 * status of the requests under way, and keeps the navigation listeners.
 */
public interface PendingState {
  void onRoute(RouteRequest request);

  void onStatus(int status, boolean success);

  void addListener(NavigationListener listener);

  void removeListener(NavigationListener listener);
}
