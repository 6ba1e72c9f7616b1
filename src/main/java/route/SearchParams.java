package route;

import android.location.Location;

import directions.Waypoint;

/** What a search from the navigation screen is made near: the current fix and the destination. */
public class SearchParams {
  private final Location location;
  private final Waypoint destination;

  public SearchParams(Location location, Waypoint destination) {
    this.location = location;
    this.destination = destination;
  }

  public Location getLocation() {
    return location;
  }

  public Waypoint getDestination() {
    return destination;
  }
}
