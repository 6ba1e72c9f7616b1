/*
 * Counts per-tile results while an offline map's tiles are removed in batches, and reports
 * progress and steps to a listener. Each result lowers both the batch counter and the overall
 * counter. When a batch runs out, the source advances and the prefetch manager is asked to remove
 * the next batch, reusing this same instance.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import mapdata.DownloadError;
import mapdata.DownloadJob;

class CountingDownloadListener
  implements fetch.DownloadListener
{
  final BasePrefetcherService service;
  final int tileCount;
  final PrefetchSource source;
  final PrefetchListener listener;
  final int progressTotal;
  private int batchRemaining;
  private int remaining;

  CountingDownloadListener(BasePrefetcherService service, int tileCount, PrefetchSource source, PrefetchListener listener, int progressTotal)
  {
    this.service = service;
    this.tileCount = tileCount;
    this.source = source;
    this.listener = listener;
    this.progressTotal = progressTotal;
    this.batchRemaining = BasePrefetcherService.maxBatchSize;
    this.remaining = tileCount;
  }

  @Override
  public void onResult(DownloadJob job, int result, DownloadError error)
  {
    // Once the source is stopped, results are dropped without counting, so the counters stop
    // moving.
    if (this.source.isStopped())
      return;
    this.batchRemaining -= 1;
    this.remaining -= 1;
    // Result 1 maps to step 5; any other non-zero result except 2 maps to step 6.
    if ((result != 0) && (result != 2))
      this.listener.onStep(result == 1 ? 5 : 6);
    this.listener.onProgress(this.progressTotal, this.remaining);
    // With tileCount 6 and maxBatchSize 3, result 3 starts a new batch and result 6 ends here.
    if (this.remaining == 0)
    {
      this.listener.onError();
    }
    else if (this.batchRemaining == 0)
    {
      // The current batch is finished, remove the next one.
      this.batchRemaining = BasePrefetcherService.maxBatchSize;
      // Advance the source before removing, so the new removal reads the next batch.
      this.source.nextBatch();
      this.service.prefetchManager.removeTiles(this.source, datastore.DataRequestType.PREFETCH_OFFLINE_MAP, this);
    }
  }
}
