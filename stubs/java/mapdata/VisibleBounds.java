// Stands in for the renderer's camera (with real math): what a projection sees, its four screen
// corners as latitude and longitude and its origin (the camera target) as a world point.
package mapdata;

import geo.GeoPoint;
import geo.LatLng;

public class VisibleBounds {
  private final LatLng topLeft;
  private final LatLng topRight;
  private final LatLng bottomLeft;
  private final LatLng bottomRight;
  private final GeoPoint origin;

  public VisibleBounds(LatLng topLeft, LatLng topRight, LatLng bottomLeft, LatLng bottomRight,
      GeoPoint origin) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.origin = origin;
  }

  public LatLng getTopLeft() {
    return topLeft;
  }

  public LatLng getTopRight() {
    return topRight;
  }

  public LatLng getBottomLeft() {
    return bottomLeft;
  }

  public LatLng getBottomRight() {
    return bottomRight;
  }

  public GeoPoint getOrigin() {
    return origin;
  }
}
