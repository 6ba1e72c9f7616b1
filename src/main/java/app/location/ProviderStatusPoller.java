package app.location;

import android.location.LocationManager;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls for location provider status on a background thread every three
 * seconds and caches the result per provider.
 */
class ProviderStatusPoller {

  private final LocationManager locationManager;
  private ScheduledExecutorService executor;

  /**
   * Thread safe map to allow for atomic updates to map data.
   */
  final ConcurrentMap<String, Boolean> enabledCache;

  ProviderStatusPoller(LocationManager locationManager) {
    this.locationManager = locationManager;
    enabledCache = Maps.newConcurrentMap();
  }

  /** Start running location polling. */
  public void startPolling() {
    // A shut-down executor cannot be reused, so stopPolling followed by startPolling needs a new
    // one.
    if (executor == null || executor.isShutdown()) {
      executor = Executors.newSingleThreadScheduledExecutor();
    }

    ProviderStatusTask task = new ProviderStatusTask(this);
    // First run is immediate. Each call schedules one more repeating task on the same executor.
    executor.scheduleAtFixedRate(task, 0, 3, TimeUnit.SECONDS);
  }

  /** Stop running location polling. */
  public void stopPolling() {
    if (executor != null) {
      // shutdownNow cancels the repeating task and interrupts a running one; cached values keep
      // their last polled state.
      executor.shutdownNow();
    }
  }

  final boolean isProviderAvailable(String providerType) {
    // Only query providers that exist.
    List<String> providers = locationManager.getAllProviders();
    // Only providers the manager lists are asked, so an unknown name yields false.
    return providers != null && providers.contains(providerType)
        && locationManager.isProviderEnabled(providerType);
  }

  // Registers the provider for polling on first use; false until polled.
  synchronized boolean isProviderEnabledCached(String providerType) {
    // Only cached keys are polled, so a provider is first polled after its first lookup and reads
    // false until then.
    enabledCache.putIfAbsent(providerType, false);
    return enabledCache.get(providerType);
  }
}
