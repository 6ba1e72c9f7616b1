package location;

import app.location.LocationProvider;

/** Where the app's code reaches the one location provider of the process. */
public final class LocationProviders {
  private LocationProviders() {
  }

  /** The process's location provider (the fixes the map shows). */
  public static LocationProvider getInstance() {
    return LocationProvider.getInstance();
  }
}
