package directions;

import geo.LatLng;

/**
 * A waypoint of a route as the route keeps it: its start, its destination and, between them,
 * the places it passes; an intermediate one is a via point the user asked for.
 */
public class RouteLeg extends LayerOption {
  private final boolean intermediate;

  public RouteLeg(LatLng point, String name, boolean intermediate) {
    super(point, name, null);
    this.intermediate = intermediate;
  }

  public boolean isIntermediate() {
    return intermediate;
  }
}
