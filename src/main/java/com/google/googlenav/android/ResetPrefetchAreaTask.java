package com.google.googlenav.android;

import com.google.googlenav.DeferredTask;

/**
 * Resets the prefetch area for the {@link MapContext}.
 */
class ResetPrefetchAreaTask extends DeferredTask {
  final MapContext activity;

  ResetPrefetchAreaTask(MapContext activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    // The reset happens when the task executes, not when it is constructed.
    activity.prefetchAreaSource.reset();
  }
}
