package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.net.wifi.WifiManager;

import callback.StopTask;

import com.google.googlenav.android.AndroidSuggestConfig;

import datastore.TileFetcher;

/**
 * Session of a prefetch the user asked for (forced or an offline area): it needs an idle service,
 * the fetcher and a network, on any kind of connection and power.
 */
public class ManualPrefetchSession extends PrefetchSession {
  public ManualPrefetchSession(AndroidSuggestConfig networkMonitor, TileFetcher prefetchManager,
      WifiManager.WifiLock wifiLock, BasePrefetcherService service, PrefetchType type,
      StopTask stopTask) {
    super(networkMonitor, prefetchManager, wifiLock, service, type, stopTask);
  }

  @Override
  public boolean canStart() {
    return !service.isPrefetching() && prefetchManager.isAvailable()
        && AndroidSuggestConfig.isNetworkConnected();
  }

  @Override
  protected boolean canContinue() {
    return prefetchManager.isAvailable() && AndroidSuggestConfig.isNetworkConnected();
  }
}
