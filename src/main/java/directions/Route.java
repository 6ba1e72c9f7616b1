package directions;

import com.google.googlenav.FriendRecord;

/**
 * One end of a route as the route options and place links read it: the place there, and whether
 * it is where the route starts (origin) or ends (destination).
 */
public class Route {
  private final FriendRecord place;
  private final boolean origin;

  public Route(FriendRecord place, boolean origin) {
    this.place = place;
    this.origin = origin;
  }

  public FriendRecord getPlace() {
    return place;
  }

  public boolean isOrigin() {
    return origin;
  }

  public boolean isDestination() {
    return !origin;
  }
}
