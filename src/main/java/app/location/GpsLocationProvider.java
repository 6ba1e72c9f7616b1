package app.location;

import android.content.Context;

/** The "gps" provider: fixes of the platform's GPS, fed like the network provider's. */
public class GpsLocationProvider extends NetworkLocationProvider {
  public GpsLocationProvider(Context context, LocationSource fixEncoder) {
    super(context, fixEncoder);
  }

  @Override
  public String getProviderName() {
    return "gps";
  }
}
