package app.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import app.indoor.IndoorLevel;
import geo.LocationContext;
import eventlog.DebugLog;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.BuildFlags;
import com.google.googlenav.common.Config;

import java.util.List;

/**
 * LocationProvider using Android's LocationManager.
 */
public abstract class SystemLocationProvider extends AbstractLocationProvider {

  /** The LocationManager for the platform. */
  protected final LocationManager locationManager;
  private final ProviderStatusPoller compatProvider;

  /**
   * Constructor available to subclasses.
   *
   * @param hasAndroidInitiator passed on to the super class
   */
  protected SystemLocationProvider(boolean hasAndroidInitiator) {
    super(hasAndroidInitiator);

    Config config = Config.get();
    locationManager = config.getLocationManager();

    // Poll provider enabledness in the background when the flag is set
    compatProvider =
        BuildFlags.COMPAT_PROVIDER ? new ProviderStatusPoller(locationManager) : null;
  }

  @Override
  public synchronized void start2() {
    // Superclass start runs first, then background polling begins.
    super.start2();
    if (compatProvider != null) {
      compatProvider.startPolling();
    }
  }

  @Override
  public synchronized void resume() {
    // Polling stops on resume and starts again only through start2.
    if (compatProvider != null) {
      compatProvider.stopPolling();
    }
    super.resume();
  }

  @Override
  public boolean requiresNetwork() {
    return true;
  }

  @Override
  public boolean requiresCell() {
    return !isPassive() && !requiresSatellite();
  }

  private boolean isProviderUsable(String provider) {
    if (compatProvider != null) {
      // Cached answer: false until the poller has run after this provider's first lookup, then at
      // most one poll interval old.
      return compatProvider.isProviderEnabledCached(provider);
    }
    // A direct query can throw SecurityException, which both callers catch.
    List<String> providers = locationManager.getAllProviders();
    return (providers != null && providers.contains(provider)
        && locationManager.isProviderEnabled(provider));
  }

  @Override
  public boolean requiresSatellite() {
    try {
      return isProviderUsable(LocationManager.NETWORK_PROVIDER);
    } catch (SecurityException e) {
      // Treat a provider we may not query as unusable.
      return false;
    }
  }

  @Override
  public boolean isPassive() {
    try {
      return isProviderUsable(LocationManager.GPS_PROVIDER);
    } catch (SecurityException e) {
      // Treat a provider we may not query as unusable.
      return false;
    }
  }

  /** Extracts the indoor level from the given {@link Location}, if any */
  protected static LocationContext getIndoorLevel(Location location) {
    if (!AppConfig.get().isIndoorEnabled()) {
      return null;
    }

    Bundle extras = location.getExtras();
    if (extras == null) {
      return null;
    }

    String id = extras.getString("levelId");
    // Integer.MIN_VALUE marks a missing level number.
    int number = extras.getInt("levelNumberE3", Integer.MIN_VALUE);
    // Without a level id there is no context, whatever the number says.
    if (id == null) {
      return null;
    }

    IndoorLevel level = IndoorLevel.parse(id);
    if (level == null) {
      return null;
    }

    // A missing number is logged, but the context is still returned with Integer.MIN_VALUE as its
    // number.
    if (number == Integer.MIN_VALUE) {
      String message = "Missing level number for " + level;
      DebugLog.log("LOCATION", new Throwable(message));
    }

    return new LocationContext(level, number,
        new geo.LatLng(location.getLatitude(), location.getLongitude()));
  }

}
