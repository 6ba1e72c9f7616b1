package directions;

import android.content.Context;

/**
 * Asks for a route in one travel mode (0 driving, 1 transit, 2 walking, 3 bicycling) through the
 * app's routing hub; the answer reaches the hub's listeners.
 */
public abstract class RouteCommand {
  private final DirectionsRequest request;
  private final int travelMode;

  protected RouteCommand(DirectionsRequest request, int travelMode) {
    this.request = request;
    this.travelMode = travelMode;
  }

  public DirectionsRequest getRequest() {
    return request;
  }

  public int getTravelMode() {
    return travelMode;
  }

  /** Sends the request; an incomplete one is answered at once as invalid. */
  public RouteRequest run(Context context) {
    return RouteStore.getInstance(context).requestRoute(request.toNodes(), travelMode);
  }
}
