package com.google.googlenav.android;

import com.google.googlenav.DeferredTask;

/**
 * Starts the prefetching service for the {@link MapContext}.
 */
class PrefetchServiceTask extends DeferredTask {
  final MapContext activity;

  PrefetchServiceTask(MapContext activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    // The service starts only when execute runs, not at construction.
    activity.prefetchService.start();
  }
}
