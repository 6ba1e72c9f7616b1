// Stand-in for the map renderer: an indoor floor outline that the renderer loaded from its tiles
// for ElevationProvider.requestElevations, as a closed ring of world points.
package model;

import geo.GeoPoint;
import geo.LatLngBounds;
import geo.Polyline;

public class ElevationPath {
  private final Polyline outline;

  public ElevationPath(Polyline outline) {
    this.outline = outline;
  }

  /** Whether the point lies inside the outline (even-odd rule). */
  public boolean contains(GeoPoint p) {
    boolean inside = false;
    int n = outline.size();
    for (int i = 0, j = n - 1; i < n; j = i++) {
      GeoPoint a = outline.getPoint(i);
      GeoPoint b = outline.getPoint(j);
      if ((a.getY() > p.getY()) != (b.getY() > p.getY())
          && p.getX() < (double) (b.getX() - a.getX()) * (p.getY() - a.getY())
              / (b.getY() - a.getY()) + a.getX()) {
        inside = !inside;
      }
    }
    return inside;
  }

  /** The bounds of the outline. */
  public LatLngBounds getRegion() {
    return outline.getBounds();
  }
}
