/*
 * Pairs a position with its elevation; both are fixed when it is built.
 */
package elevation;

import geo.LatLng;

/** The ground's elevation, in metres, at a position. */
public class ElevationSample {
  private final LatLng point;
  private final double elevation;

  public ElevationSample(LatLng point, double elevation) {
    this.point = point;
    this.elevation = elevation;
  }

  public LatLng getPoint() {
    return point;
  }

  /**
   * The same point that getPoint returns.
   */
  public LatLng getLocation() {
    return point;
  }

  public double getElevation() {
    return elevation;
  }
}
