package directions;

import geo.LatLng;

/** A place a navigation goes to (the destination or a stop on the way), as a route request names it. */
public class Waypoint extends LayerOption {
  public Waypoint(LatLng point, String name, LayerLabels labels) {
    super(point, name, labels);
  }

  public LatLng getPosition() {
    return getPoint();
  }

  /** The named place the waypoint stands for; null for a bare point. */
  public Geocode getGeocode() {
    return getName() == null ? null : new Geocode(getName());
  }
}
