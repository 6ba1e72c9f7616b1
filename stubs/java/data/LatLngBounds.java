// Stand-in for the renderer: a tile's bounds as its origin (north-west corner, world units) and
// its zoom; a tile layer's vertices are relative to the origin.
package data;

import geo.GeoPoint;

public class LatLngBounds {
  private final GeoPoint origin;
  private final int zoom;

  public LatLngBounds(GeoPoint origin, int zoom) {
    this.origin = origin;
    this.zoom = zoom;
  }

  public GeoPoint getOrigin() {
    return origin;
  }

  public int getZoom() {
    return zoom;
  }
}
