// Stand-in for the street-level imagery loader of a place page (the thumbnail of the point and
// whether traffic shows there come from the imagery service, outside the app): it has no imagery,
// so a load finishes, on the UI thread, with no photo and no traffic.
package route;

import android.os.Handler;
import android.os.Looper;

import geo.LatLng;
import graphics.Image;

public class RouteLoader {
  private final RouteLoadListener listener;
  private final LatLng location;
  private boolean autoFetch = true;

  public RouteLoader(RouteLoadListener listener, LatLng location) {
    this.listener = listener;
    this.location = location;
  }

  /** The map origin the photo is taken towards. */
  public void setOrigin(int x, int y) {
  }

  public void setAutoFetch(boolean autoFetch) {
    this.autoFetch = autoFetch;
  }

  public void start() {
    new Handler(Looper.getMainLooper()).post(() -> listener.onRouteLoaded(this));
  }

  public Image getRoute() {
    return null;
  }

  public boolean hasRoute() {
    return false;
  }

  public boolean isTrafficEnabled() {
    return false;
  }
}
