package location;

import app.location.GmmLocation;
import app.location.LocationProvider;

/** How well the user's location is known: 0 not known, 1 roughly (over 100 m), 2 closely. */
public class LocationStatus {
  private final int quality;

  LocationStatus(int quality) {
    this.quality = quality;
  }

  /** The status of the app's location provider's best fix. */
  public static LocationStatus of(LocationProvider provider) {
    GmmLocation fix = provider == null ? null : provider.getBestLocation();
    if (fix == null) {
      return new LocationStatus(0);
    }
    return new LocationStatus(GmmLocation.getAccuracyOr(fix) > 100 ? 1 : 2);
  }

  public int getQuality() {
    return quality;
  }
}
