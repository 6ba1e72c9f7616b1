package map;

import android.graphics.Point;

import geo.LatLng;
import mapframework.AbstractMapController;

/**
 * Converts between screen pixels and map positions under the map controller's current camera.
 * Layers use it to place their items and to turn taps into positions.
 */
public class Projection implements com.google.googlenav.MapDataSource {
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

  /** The world point under screen pixel (x, y). */
  public geo.GeoPoint fromPixels(int x, int y) {
    return geo.GeoConverter.toGeoPoint(toLatLng(x, y));
  }

  /** Writes the screen pixel of a world point into out. */
  public void toPixels(geo.GeoPoint point, Point out) {
    toScreen(geo.GeoConverter.toLatLng(point), out);
  }

  /** The map's scale at its centre, under the current camera. */
  public Scale getScale() {
    return new Scale();
  }

  /** Converts distances on the ground at the map's centre to screen pixels. */
  public class Scale {
    /** The pixels that a north-south distance in metres spans at the map's centre. */
    public int metersToPixels(int meters) {
      LatLng center = controller.getCenter();
      // A degree of latitude is about 111,320 m.
      LatLng north = new LatLng(center.getLatE6() + (int) Math.round(meters * 1e6 / 111320.0),
          center.getLngE6());
      return Math.abs(controller.latLngToPoint(center).y - controller.latLngToPoint(north).y);
    }
  }
}
