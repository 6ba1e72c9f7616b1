/*
 * Wraps a load callback so that each result first finishes its load task and then reaches the
 * wrapped callback, if one was given.
 */
package com.google.android.maps.dalrorio.app;

import loader.LoadCallback;
import loader.LoadResult;
import loader.LoadTask;

/**
 * Finishes the task, then forwards the result to the wrapped callback.
 */
class ForwardingCallback extends LoadCallback {
  final ContextLoaderFactory factory;
  final LoadTask task;
  final LoadCallback delegate;

  ForwardingCallback(
      ContextLoaderFactory factory, LoadTask task, LoadCallback delegate) {
    this.factory = factory;
    this.task = task;
    this.delegate = delegate;
  }

  @Override
  public void onResult(LoadResult data) {
    // Finishing happens even when no delegate is set, so the task ends on every result.
    task.finish();
    if (delegate != null) {
      delegate.onResult(data);
    }
  }
}
