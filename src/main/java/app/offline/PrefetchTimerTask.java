/*
 * When run, gathers the prefetch queue's tiles for one zoom level and hands them to a new
 * PrefetchBatch, which it stores on the controller as the current estimator.
 */
package app.offline;

import com.google.common.collect.Lists;
import com.google.googlenav.prefetch.android.PrefetchQueue;
import com.google.googlenav.ui.android.RouteCollection;

import java.util.List;
import java.util.TimerTask;

import mapdata.DownloadJob;

/**
 * TimerTask that collects the queued tiles of one zoom level and starts a batch for them.
 */
class PrefetchTimerTask extends TimerTask {
  final AreaSizeEstimator controller;
  final float zoom;
  final PrefetchQueue prefetchQueue;
  final long generation;
  final RouteCollection statusView;

  PrefetchTimerTask(AreaSizeEstimator controller, float zoom, PrefetchQueue prefetchQueue, long generation, RouteCollection statusView) {
    this.controller = controller;
    this.zoom = zoom;
    this.prefetchQueue = prefetchQueue;
    this.generation = generation;
    this.statusView = statusView;
  }

  @Override
  public void run() {
    // Truncates the zoom and clamps it to 5..14: 15.7 becomes 14, 3.2 becomes 5 and 9.9 becomes 9.
    int zoomLevel = (int) zoom;
    if (zoomLevel > 14) {
      zoomLevel = 14;
    }
    if (zoomLevel < 5) {
      zoomLevel = 5;
    }
    prefetchQueue.setZoom(zoomLevel);

    List<DownloadJob> jobs = Lists.newArrayList();
    DownloadJob job;
    // Collection stops at the first null or at the first tile of another zoom, and that tile is
    // not added to the batch.
    while ((job = prefetchQueue.nextTile()) != null && job.getZoom() == zoomLevel) {
      jobs.add(job);
    }

    PrefetchBatch batch = new PrefetchBatch(controller, generation, jobs, statusView);
    controller.estimator = batch;
  }
}
