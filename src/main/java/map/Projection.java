package map;

import android.graphics.Point;

import geo.LatLng;
import mapframework.AbstractMapController;

/**
 * Converts between screen pixels and map positions under the map controller's current camera.
 * Layers use it to place their items and to turn taps into positions.
 */
public class Projection {
  private final AbstractMapController controller;

  public Projection(AbstractMapController controller) {
    this.controller = controller;
  }

  /** Writes the screen pixel of a position into out. */
  public void toScreen(LatLng latLng, Point out) {
    Point p = controller.latLngToPoint(latLng);
    out.set(p.x, p.y);
  }

  /** The position under screen pixel (x, y). */
  public LatLng toLatLng(int x, int y) {
    return controller.pointToLatLng(x, y);
  }
}
