// Stand-in for the map renderer's vertex type: a world point (see geo.GeoPoint) as a shape's corner.
package model;

import geo.GeoPoint;

public class LatLngPoint extends GeoPoint {
  public LatLngPoint(GeoPoint point) {
    super(point.getX(), point.getY());
  }
}
