package directions;

import places.PlaceRef;

/** The two ends of the directions the user is asking for; a missing end is null. */
public class RouteState {
  private PlaceRef origin;
  private PlaceRef destination;

  public PlaceRef getOrigin() {
    return origin;
  }

  public void setOrigin(PlaceRef origin) {
    this.origin = origin;
  }

  public PlaceRef getDestination() {
    return destination;
  }

  public void setDestination(PlaceRef destination) {
    this.destination = destination;
  }
}
