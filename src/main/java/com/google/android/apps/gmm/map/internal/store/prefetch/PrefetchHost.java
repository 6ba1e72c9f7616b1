package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.content.Context;

import app.offline.PrefetchListener;

import callback.CancelSignal;

/** What the offline areas need of the prefetch service: downloads, removals and cancelling. */
public interface PrefetchHost {
  void startDownload(PrefetchTask task, PrefetchListener listener);

  void startRemoval(PrefetchTask task, PrefetchListener listener);

  /** Cancels the run that the handle belongs to, on the service's thread. */
  void cancel(CancelSignal progress);

  Context getContext();
}
