package route;

import geo.LatLng;
import places.PlaceRef;

import java.util.List;

/** A transit route (mode 1): its steps are rides and walks between stops. */
public class TransitRoute extends Route {
  public TransitRoute(PlaceRef start, PlaceRef end, List<Step> steps, List<LatLng> path,
      int durationSeconds, int distanceMeters) {
    super(1, start, end, steps, path, durationSeconds, distanceMeters);
  }

  @Override
  public boolean isTransit() {
    return true;
  }

  public int getTotalTime() {
    return getDurationSeconds();
  }

  public int getTotalDistance() {
    return getDistance();
  }
}
