// Stand-in for the renderer: the part of the world in view, which labels test their points
// against.
package model;

import geo.GeoPoint;

public class ViewportFilter {
  private final GeoPoint min;
  private final GeoPoint max;

  public ViewportFilter(GeoPoint min, GeoPoint max) {
    this.min = min;
    this.max = max;
  }

  public boolean contains(GeoPoint p) {
    return p.getX() >= min.getX() && p.getX() <= max.getX()
        && p.getY() >= min.getY() && p.getY() <= max.getY();
  }
}
