/*
 * Three reasons tied to prefetching; the constants have no behavior.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

public enum PrefetchReason
{
  USER_INITIATED,
  NO_NETWORK_CONNECTION_IN_A_LONG_TIME,
  OFFLINE_TURNED_OFF
}
