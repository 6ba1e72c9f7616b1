package com.google.android.apps.gmm.map.internal.store.prefetch;

import callback.CancelSignal;

import java.util.ArrayList;
import java.util.List;

import mapdata.DownloadJob;

/**
 * The tiles of a request handed to the fetcher a batch at a time (at most the service's batch
 * size); it stops when its cancel signal is cancelled.
 */
public class PrefetchSource implements CancelSignal {
  private final PrefetchTask task;
  private final CancelSignal cancelSignal;
  private final int tileCount;
  private final List<DownloadJob> batch = new ArrayList<DownloadJob>();

  public PrefetchSource(PrefetchTask task, CancelSignal cancelSignal) {
    this.task = task;
    this.cancelSignal = cancelSignal;
    this.tileCount = task.getTileCount();
    nextBatch();
  }

  /** The tiles of the current batch. */
  public synchronized List<DownloadJob> getBatch() {
    return new ArrayList<DownloadJob>(batch);
  }

  /** Takes the next batch of tiles from the request. */
  public synchronized void nextBatch() {
    batch.clear();
    while (batch.size() < BasePrefetcherService.getMaxBatchSize()) {
      DownloadJob next = task.nextItem();
      if (next == null) {
        break;
      }
      batch.add(next);
    }
  }

  public int getTileCount() {
    return tileCount;
  }

  public int getPriority() {
    return task.getPriority();
  }

  public boolean isStopped() {
    return cancelSignal.isCancelled();
  }

  @Override
  public void cancel() {
    cancelSignal.cancel();
  }

  @Override
  public boolean isCancelled() {
    return isStopped();
  }
}
