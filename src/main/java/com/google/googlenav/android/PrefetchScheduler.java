/*
 * Schedules a startup network check and clears prefetched map data after a long offline stretch;
 * NetworkCheckTask calls handleLongOffline with the stored last-connected time.
 */
package com.google.googlenav.android;

import com.google.android.apps.gmm.map.internal.store.prefetch.BasePrefetcherService;
import com.google.android.apps.gmm.map.internal.store.prefetch.MapDataCache;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchReason;
import com.google.android.maps.dalrorio.vector.VectorMapCache;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskKind;
import com.google.googlenav.clientparam.ClientParams;
import com.google.googlenav.common.Config;
import com.google.googlenav.prefetch.android.PrefetchAreaProvider;

import util.EventTimeStore;

public class PrefetchScheduler {

  public void scheduleNetworkCheck() {
    DeferredTasks.postWithPriority(
        TaskKind.STARTUP_GMM,
        new NetworkCheckTask(this, false, true),
        -1);
  }

  /**
   * Handles the case when Google Maps has been disconnected for a very 
   * long period of time.
   */
  final void handleLongOffline(long connectionLastAvailable) {
    // The cutoff is now minus the threshold. With now at 1,000,000 ms and a threshold of 600,000
    // ms, the cutoff is 400,000, so a last connection at 300,000 triggers the cleanup and one at
    // 500,000 does not.
    long disconnectionTime = Config.getInstance().getClock().currentTimeMillis()
        - ClientParams.getInstance().getLongOfflineThreshold();
    if (disconnectionTime > connectionLastAvailable)  {
      PrefetchAreaProvider.getAreaSource().cancel();
      VectorMapCache.clearCache();
      MapDataCache.getInstance().stop();
      BasePrefetcherService.logStopReason(PrefetchReason.NO_NETWORK_CONNECTION_IN_A_LONG_TIME);
      // Recording now as the last connection means later checks will not repeat the cleanup until
      // another full threshold has passed offline.
      EventTimeStore.recordNow("LAST_NETWORK_CONNECTED");
    }
  }
}
