package directions;

import geo.LatLng;

/** A point the route has to pass through on the way to the next destination. */
public class ViaPoint {
  private final LatLng point;

  public ViaPoint(LatLng point) {
    this.point = point;
  }

  public LatLng getPoint() {
    return point;
  }
}
