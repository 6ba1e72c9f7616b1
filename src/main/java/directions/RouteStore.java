package directions;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tasks.TaskQueue;

/**
 * The app's routing hub: it owns the router that sends route requests to the server and keeps
 * the last route request answered and the navigation listeners. One
 * instance serves the process; each getInstance is matched by a close, and the last close
 * releases the router.
 */
public class RouteStore implements PendingState {
  private static RouteStore instance;
  private static int users;

  private final List<NavigationListener> listeners = new CopyOnWriteArrayList<NavigationListener>();
  private final List<PendingState> routeCallbacks = new CopyOnWriteArrayList<PendingState>();
  private final Router router;
  private volatile RouteRequest lastRoute;

  private RouteStore() {
    router = new Router(new TaskQueue(), this);
  }

  public static synchronized RouteStore getInstance(Context context) {
    if (instance == null) {
      instance = new RouteStore();
    }
    users++;
    return instance;
  }

  public void close() {
    synchronized (RouteStore.class) {
      if (--users > 0 || instance != this) {
        return;
      }
      instance = null;
    }
    router.unregisterListener();
    listeners.clear();
    routeCallbacks.clear();
  }

  /** Sends a route request through the given nodes, in order; the answer comes to onRoute. */
  public RouteRequest requestRoute(LayerOption[] nodes, int travelMode) {
    return router.requestCustomRoute(nodes, travelMode, null);
  }

  /** A route through the nodes for the time the user chose (transit); the answer as above. */
  public RouteRequest requestRoute(LayerOption[] nodes, int travelMode, TimeOption time) {
    RouteRequest request = new RouteRequestBuilder(nodes, travelMode, 7).setTime(time).build();
    router.dispatchRequest(request);
    return request;
  }

  /** The router that sends the requests; their answers come to onRoute. */
  public Router getRouter() {
    return router;
  }

  /** The last route request answered (or found invalid), or null. */
  public RouteRequest getLastRoute() {
    return lastRoute;
  }

  @Override
  public void onRoute(RouteRequest request) {
    lastRoute = request;
    for (PendingState callback : routeCallbacks) {
      callback.onRoute(request);
    }
  }

  /** The callback hears each route answer (the navigation session waits for its routes so). */
  public void addRouteCallback(PendingState callback) {
    routeCallbacks.add(callback);
  }

  public void removeRouteCallback(PendingState callback) {
    routeCallbacks.remove(callback);
  }

  /** The navigation listeners added (the navigation session tells them its progress). */
  public List<NavigationListener> getListeners() {
    return listeners;
  }

  @Override
  public void onStatus(int status, boolean success) {
  }

  @Override
  public void addListener(NavigationListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(NavigationListener listener) {
    listeners.remove(listener);
  }
}
