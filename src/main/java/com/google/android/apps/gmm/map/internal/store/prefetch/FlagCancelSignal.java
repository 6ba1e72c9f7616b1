/*
 * Cancel signal backed by a volatile flag, so a cancel made on one thread is seen by isCancelled
 * on others; cancelling also notifies the listener's onDone.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

class FlagCancelSignal
  implements callback.CancelSignal
{
  final BasePrefetcherService service;
  final PrefetchListener listener;
  private volatile boolean active;

  FlagCancelSignal(BasePrefetcherService service, PrefetchListener listener)
  {
    this.service = service;
    this.listener = listener;
    this.active = true;
  }

  @Override
  public void cancel()
  {
    this.active = false;
    this.listener.onDone();
  }

  @Override
  public boolean isCancelled()
  {
    return !this.active;
  }
}
