package app.location;

/**
 * Refreshes the cached enabled state of every provider known to the poller.
 */
class ProviderStatusTask implements Runnable {
  final ProviderStatusPoller owner;

  ProviderStatusTask(ProviderStatusPoller owner) {
    this.owner = owner;
  }

  @Override public void run() {
    // The key set of a ConcurrentMap tolerates concurrent putIfAbsent; a provider added during a
    // run is polled by the next run at the latest.
    for (String providerType : owner.enabledCache.keySet()) {
      owner.enabledCache.put(providerType, owner.isProviderAvailable(providerType));
    }
  }
}
