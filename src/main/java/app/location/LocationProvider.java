package app.location;

import android.os.Handler;

import com.google.common.collect.Maps;
import com.google.common.collect.bx_2;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import geo.LatLng;

/**
 * Consolidates multiple {@link ProviderSource}s, selects the active one and notifies
 * {@link LocationUpdateListener}s of its location updates.
 */
public class LocationProvider implements SegmentType, ProviderListener, Runnable {
  /**
   * Listeners of events from this provider.
   */
  private final LocationListeners listeners;

  /**
   * The singleton instance.
   */
  private static volatile LocationProvider instance;

  /**
   * The consolidated providers.
   */
  List providers;

  /**
   * The last location of the active provider after all modifiers were applied.
   */
  private GmmLocation lastLocation;

  /**
   * {@link #lastLocation} with its point shifted where needed.
   */
  private GmmLocation processedLocation;

  /**
   * A list of location modifiers.
   */
  List modifiers;

  /**
   * Cached status of each provider, keyed by provider name.
   */
  private volatile Map cachedPositions;

  /**
   * Time of the last cache rebuild.
   */
  private double cacheTime;

  /**
   * Whether the app is online; providers are only used while enabled.
   */
  private boolean enabled;

  /**
   * Set by {@link #onPause()}, cleared by {@link #onResume()}.
   */
  private boolean paused;

  /**
   * Whether the providers have been started.
   */
  boolean hasStarted;

  public LocationProvider(final boolean start, final List providers) {
    this.providers = new ArrayList();
    this.modifiers = new ArrayList();
    this.cachedPositions = Maps.b();
    // Long.MIN_VALUE keeps the sum below any clock reading, so the first getCachedPositions call
    // rebuilds the cache.
    this.cacheTime = Long.MIN_VALUE;
    this.paused = false;
    this.hasStarted = false;
    this.enabled = ThreadUtil.isEnabled();
    this.listeners = new LocationListenerRegistry();

    if (start) {
      // The given providers are used only when start is set and the list is non-empty; otherwise
      // the provider list stays empty.
      if (providers.size() > 0) {
        this.providers = bx_2.a((Iterable) providers);
        startProviders();
      }
      registerNetworkListener();
      // Update the network enabled state.
      updateNetworkState();
    }
  }

  /**
   * Returns the singleton instance, or {@code null}.
   */
  public static LocationProvider getInstance() {
    return instance;
  }

  /**
   * Initializes the singleton instance.
   */
  public static void setInstance(final LocationProvider locationProvider) {
    instance = locationProvider;
  }

  /**
   * Clears the singleton instance.
   */
  public static void clearInstance() {
    instance = null;
  }

  /**
   * Registers a network settings observer for this provider.
   */
  private void registerNetworkListener() {
    // new Handler() binds to the calling thread's Looper, so constructing with start set must
    // happen on a thread that has one.
    Handler handler = new Handler();

    AppSession.addObserver(Config.getInstance().getContext(), new NetworkSettingsObserver(
        this, handler));
  }

  final synchronized void updateNetworkState() {
    boolean previous = enabled;
    // Update enabled and notify listeners on network availability changes.
    enabled = !AppSession.isOffline(Config.getInstance().getContext());
    // Nothing happens unless the online state actually changes.
    if (enabled != previous) {
      updateProvidersState();
      // Going offline after providers have started drops stored locations and sends listeners a
      // null location while this provider's lock is held.
      if (!enabled && hasStarted) {
        clearLocations();
        listeners.notifyLocationUpdate(null, this);
      }
    }
  }

  private void startProviders() {
    for (final Object prov : providers) {
      ProviderSource provider = (ProviderSource) prov;
      provider.addListener(this);
    }
  }

  /**
   * Returns the first non-{@code null} provider status.
   */
  @Override
  public ProtoBuf getProto() {
    // Providers are asked in list order, and the first non-null status wins.
    if (enabled) {
      for (final Object prov : providers) {
        ProviderSource provider = (ProviderSource) prov;
        if (provider.getStatus() != null) {
          return provider.getStatus();
        }
      }
    }
    return null;
  }

  @Override
  public synchronized boolean isEnabled() {
    return enabled;
  }

  public Clock getEventSource() {
    return Config.getInstance().getClock();
  }

  @Override
  public String getActiveProviderName() {
    ProviderSource activeProvider = getActiveProvider();
    return activeProvider != null ? activeProvider.getProviderName() : "none";
  }

  @Override
  public ProtoBuf getActiveProto() {
    ProviderSource activeProvider = getActiveProvider();
    return activeProvider != null ? activeProvider.getExtras() : null;
  }

  @Override
  public boolean hasActiveProvider() {
    return getActiveProvider() != null;
  }

  /**
   * Returns a map of the most recent locations for each provider, rebuilding it when it is older
   * than 2000 time units.
   */
  @Override
  public synchronized Map getCachedPositions() {
    // After a rebuild at 10000, calls up to 12000 reuse the cache and later ones rebuild it. The
    // same map is refilled in place, so holders see later rebuilds.
    if (cacheTime + 2000.0 < getEventSource().getCurrentTime()) {
      rebuildCache();
    }
    return cachedPositions;
  }

  /**
   * Cache the data about each of the current providers.
   */
  private void rebuildCache() {
    cachedPositions.clear();

    for (final Object prov2 : providers) {
      ProviderSource provider = (ProviderSource) prov2;
      LocationStatus status = new LocationStatus(provider.isAvailable(),
          provider.requiresNetworkOnly(), provider.getLocation(), provider
              .getCachedLocation());
      // Providers sharing a name overwrite each other, and the later one in the list stays.
      cachedPositions.put(provider.getProviderName(), status);
    }
    cacheTime = getEventSource().getCurrentTime();
  }

  /**
   * Returns {@code true} when offline; otherwise whether any provider before the first
   * network-only provider requires network, or {@code false} once a network-only provider is met.
   */
  @Override
  public boolean needsNetwork() {
    // Any network-only provider in the list makes this false. [A needs network, B does not]
    // returns true.
    if (enabled) {
      boolean needsNetwork = false;
      for (final Object prov : providers) {
        ProviderSource provider = (ProviderSource) prov;
        needsNetwork |= provider.requiresNetwork();
        if (provider.requiresNetworkOnly()) {
          return false;
        }
      }
      return needsNetwork;
    } else {
      return true;
    }
  }

  /**
   * Returns {@code true} when offline, or when some provider requires network and is not both
   * passive and satellite based.
   */
  @Override
  public boolean isReadyForUpdates() {
    if (enabled) {
      for (final Object prov : providers) {
        ProviderSource provider = (ProviderSource) prov;
        // A passive satellite provider that requires network does not count; an active one does.
        if (provider.requiresNetwork() && (!provider.isPassive() || !provider.requiresSatellite())) {
          return true;
        }
      }
    } else {
      return true;
    }
    return false;
  }

  @Override
  public boolean isActiveProviderRecent() {
    ProviderSource provider = getActiveProvider();
    return provider != null && provider.hasRecentLocation();
  }

  /**
   * Flush all location data.
   */
  private void clearLocations() {
    lastLocation = null;
    processedLocation = null;
  }

  @Override
  public synchronized void onPause() {
    paused = true;
    updateProvidersState();
  }

  @Override
  public synchronized void onResume() {
    paused = false;
    updateProvidersState();
  }

  private void updateProvidersState() {
    if (!paused && enabled) {
      // hasStarted is set only here, and it gates the clearing in updateNetworkState.
      hasStarted = true;
      for (final Object prov2 : providers) {
        ProviderSource provider = (ProviderSource) prov2;
        provider.start2();
      }
    } else {
      for (final Object prov : providers) {
        ProviderSource provider = (ProviderSource) prov;
        provider.resume();
      }
    }
  }

  /** Whether a location is known: the last one or a provider's cached one. */
  public boolean hasLocationFix() {
    return getBestLocation() != null;
  }

  /** The point of the best fix, or null without one. */
  public LatLng getLatLng() {
    GmmLocation location = getBestLocation();
    return location == null ? null : location.getPoint();
  }

  /**
   * Returns the last location, or else the first cached location of any provider, or
   * {@code null} when offline.
   */
  @Override
  public GmmLocation getBestLocation() {
    if (enabled) {
      GmmLocation last = getLastLocation();
      if (last != null) {
        return last;
      }
      for (final Object prov : providers) {
        ProviderSource provider = (ProviderSource) prov;
        GmmLocation provLoc = provider.getCachedLocation();
        if (provLoc != null) {
          return provLoc;
        }
      }
    }
    return null;
  }

  @Override
  public void addListener(final LocationUpdateListener listener) {
    if (hasStarted) {
    }
    listeners.addListener(listener);
  }

  /** The single-update listeners still waiting: held here, since the listener registry is weak. */
  private final java.util.Set<LocationUpdateListener> singleUpdates =
      java.util.Collections.synchronizedSet(new java.util.HashSet<LocationUpdateListener>());

  /** Tells the listener of the next update only (a fix or an item update), then forgets it. */
  public void requestSingleUpdate(final LocationUpdateListener listener) {
    LocationUpdateListener once = new LocationUpdateListener() {
      @Override
      public void onLocationUpdate(LatLng location, SegmentType entry) {
        removeListener(this);
        singleUpdates.remove(this);
        listener.onLocationUpdate(location, entry);
      }

      @Override
      public void onItemUpdate(int index, SegmentType entry) {
        removeListener(this);
        singleUpdates.remove(this);
        listener.onItemUpdate(index, entry);
      }
    };
    singleUpdates.add(once);
    addListener(once);
  }

  @Override
  public void removeListener(final LocationUpdateListener listener) {
    listeners.removeListener(listener);
  }

  @Override
  public boolean isSettled() {
    if (paused || !enabled) {
      return false;
    }
    ProviderSource provider = getActiveProvider();
    if (provider == null) {
      return false;
    }
    if (!provider.hasRecentLocation()) {
      // Without a recent location, any enabled provider is enough.
      for (final Object element : providers) {
        if (((ProviderSource) element).isEnabled()) {
          return true;
        }
      }
      return false;
    }

    return provider.isEnabled();
  }

  /**
   * Returns the provider with the best location, or {@code null} when offline.
   */
  protected ProviderSource getActiveProvider() {
    // The first candidate must be available and must not require cell. Later ones replace it only
    // when isBetterProvider says so, so ties keep the earlier provider.
    ProviderSource active = null;
    if (enabled) {
      for (final Object prov2 : providers) {
        ProviderSource provider = (ProviderSource) prov2;
        if (isBetterProvider(provider, active)) {
          active = provider;
        }
      }
    }
    return active;
  }

  /**
   * Determines whether the passed in provider has a better fix than the current best provider.
   */
  protected static boolean isBetterProvider(final ProviderSource test, final ProviderSource best) {
    if (test == null) {
      return false;

    }
    if (best == null) {
      return test.isAvailable() && !test.requiresCell();
    }

    // A newer location wins; within 11 seconds the more accurate one wins.
    GmmLocation bestLocation = best.getLocation();
    GmmLocation testLocation = test.getLocation();

    if (testLocation == null) {
      return false;
    } else if (bestLocation != null &&
        testLocation.getTime() <= bestLocation.getTime() + 11000L) {
      if (!testLocation.hasAccuracy()) {
        return false;
      } else {
        // Strictly smaller accuracy is required; equal accuracy keeps the current best.
        return !bestLocation.hasAccuracy() || testLocation.getAccuracy() < bestLocation.getAccuracy();
      }
    }
    // Also reached when best has no location. Once a best exists, the test provider's availability
    // is not checked.
    return true;
  }

  @Override
  public void onLocationUpdate(final LatLng myLocation, final ProviderSource provider) {
    // Notify listeners of location updates if the provider is active.
    if (isActive(provider)) {
      listeners.notifyLocationUpdate(myLocation, this);
    }
  }

  /**
   * Checks if the given provider is active and stores its location if so.
   */
  private boolean isActive(final ProviderSource provider) {
    ProviderSource activeProvider = getActiveProvider();
    if (activeProvider == provider) {
      GmmLocation location = activeProvider.getLocation();
      updateLocation(location);
      return true;
    }
    return false;
  }

  private void updateLocation(final GmmLocation location) {
    if (location == null) {
      // A null location keeps the previous last and processed locations.
      return;
    }
    lastLocation = location;
    synchronized (this) {
      // Apply the modifiers in order.
      for (final Object mod : modifiers) {
        LocationModifier modifier = (LocationModifier) mod;
        // Each modifier receives the previous result, so list order matters. A null result would
        // make the getPoint() call below throw.
        lastLocation = modifier.modify(lastLocation);
      }
    }

    // Without a shift, the processed location is the same instance as lastLocation.
    processedLocation = lastLocation;

    // Rebuild the processed location with the shifted point if shifting changed it.
    LatLng shiftedPoint = toPoint(lastLocation.getPoint());
    if (!lastLocation.getPoint().equals(shiftedPoint)) {
      // setPoint must follow copyFrom, whose setLatLng and setIndoor also set the point. copyFrom
      // keeps elapsedRealtime, time and copies of the snapping info.
      processedLocation = new GmmLocationBuilder()
          .copyFrom(lastLocation)
          .setPoint(shiftedPoint)
          .build();
    }
  }

  @Override
  public synchronized void run() {
    updateProvidersState();
  }

  @Override
  public void onItemUpdate(final int startIndex, final ProviderSource provider) {
    ProviderSource activeProvider = getActiveProvider();
    // Item updates pass when no provider is active or when they come from the active one.
    if (activeProvider == null || activeProvider == provider) {
      listeners.notifyItemUpdate(startIndex, this);
    }
  }

  @Override
  public boolean isLocationStable() {
    GmmLocation location = getProcessedLocation();
    // Speed is truncated, so 0.99 m/s yields 0 and fails; a missing speed yields -1 and also
    // fails.
    return isActiveProviderRecent() &&
        GmmLocation.getSpeedOr(location) >= 1;
  }

  @Override
  public GmmLocation getLastLocation() {
    return lastLocation;
  }

  @Override
  public GmmLocation getProcessedLocation() {
    return processedLocation;
  }

  private static LatLng toPoint(final LatLng point) {
    // Only points for which isInChina holds are shifted; others are returned unchanged.
    if (LocationShiftCalibration.isInChina(point)) {
      return LocationShiftCalibration.getInstance().shiftPoint(point);
    }
    return point;
  }

  @Override
  public GmmLocation getLocation() {
    return getProcessedLocation();
  }

  @Override
  public GmmLocation getFix() {
    return getLocation();
  }

  @Override
  public boolean hasLocation() {
    return lastLocation != null;
  }

  @Override
  public String getProvider() {
    return getActiveProviderName();
  }

  @Override
  public ProtoBuf getCellProto() {
    return getActiveProto();
  }
}
