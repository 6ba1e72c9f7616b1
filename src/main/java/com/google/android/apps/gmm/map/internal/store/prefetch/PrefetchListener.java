package com.google.android.apps.gmm.map.internal.store.prefetch;

import callback.CancelSignal;

/**
 * Hears one prefetch run of the service: its start (with the handle that cancels it), the start of
 * each batch, progress, a failure or step code, completion, and the end of a stopped run.
 */
public interface PrefetchListener {
  void onStart(CancelSignal cancelSignal);

  /** A batch of tiles is about to be requested. */
  void onCancelled();

  void onProgress(int total, int remaining);

  /**
   * A failure or step code: 0 otherwise, 1 fetcher unavailable, 2 no network, 3 already
   * prefetching, 4-6 tile results, 7 offline maps not allowed.
   */
  void onStep(int code);

  /** The run has fetched or removed all its tiles. */
  void onError();

  /** The run was stopped or cancelled before it completed. */
  void onDone();

  /** The service names the failure code so. */
  default void onFailure(int code) {
    onStep(code);
  }

  /** The service names the start of a batch so. */
  default void onPrefetchStarted() {
    onCancelled();
  }

  /** The service names completion so. */
  default void onComplete() {
    onError();
  }
}
