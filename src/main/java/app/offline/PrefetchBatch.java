/*
 * Starts one vector fetch per job and tracks the batch's progress. pendingCount begins at the job
 * count and is decremented by each job's PrefetchCallback, which also sets hasErrors; all those
 * callbacks share this object and its generation.
 */
package app.offline;

import com.google.googlenav.ui.android.RouteCollection;

import java.util.List;

import mapdata.DownloadJob;

import datastore.ModelFactory;
import datastore.TileFetcher;

/**
 * Batch tracker for prefetch downloads.
 */
class PrefetchBatch {
  final AreaSizeEstimator controller;
  volatile int pendingCount;
  volatile boolean hasErrors;

  PrefetchBatch(AreaSizeEstimator controller, long generation, List<DownloadJob> jobs, RouteCollection statusView) {
    this.controller = controller;
    this.pendingCount = jobs.size();
    this.hasErrors = false;

    TileFetcher fetcher = ModelFactory.getFetcher(model.ModelType.VECTOR);
    for (DownloadJob job : jobs) {
      fetcher.fetch(job, new PrefetchCallback(this, controller, generation, statusView));
    }
  }
}
