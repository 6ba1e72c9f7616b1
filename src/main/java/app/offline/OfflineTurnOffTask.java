package app.offline;

import tasks.BackgroundTask;
import tasks.TaskRunner;

import com.google.android.apps.gmm.map.internal.store.prefetch.BasePrefetcherService;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchReason;
import com.google.android.maps.dalrorio.vector.VectorMapUtil;

/**
 * Background task that removes all state data when it is determined that off-line mode has been
 * disabled.
 */
final class OfflineTurnOffTask extends BackgroundTask {

  /**
   * @param runner the task runner for this task
   */
  OfflineTurnOffTask(TaskRunner runner) {
    super(runner);
  }

  @Override
  public void execute() {
    // Waits for the stored state so restored areas are seen.
    final OfflineAreaManager manager = OfflineAreaManager.awaitInstance();
    // Resets and clears caches only when some area exists; otherwise nothing happens.
    if (manager != null
        && (manager.currentArea != null
            || !manager.readyAreas.isEmpty()
            || !manager.pendingAreas.isEmpty())) {
      
      BasePrefetcherService.logStopReason(PrefetchReason.OFFLINE_TURNED_OFF);
      OfflineAreaManager.awaitInstance().resetState();
      VectorMapUtil.clearCaches();
    }
  }

}
