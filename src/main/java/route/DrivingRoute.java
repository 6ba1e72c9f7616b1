package route;

import geo.LatLng;
import places.PlaceRef;

import java.util.List;

/** A driving route (mode 0), with the delay traffic adds to it. */
public class DrivingRoute extends Route {
  public DrivingRoute(PlaceRef start, PlaceRef end, List<Step> steps, List<LatLng> path,
      int durationSeconds, int distanceMeters) {
    super(0, start, end, steps, path, durationSeconds, distanceMeters);
  }

  /** Minutes traffic adds; the server stand-in sends no traffic, so 0. */
  public int getTrafficDelay() {
    return 0;
  }
}
