package com.google.android.apps.gmm.map.internal.store.prefetch;

/** What the prefetch service is doing. */
public enum PrefetchState {
  FINISHED, PREFETCHING, REMOVING, SUSPENDED
}
