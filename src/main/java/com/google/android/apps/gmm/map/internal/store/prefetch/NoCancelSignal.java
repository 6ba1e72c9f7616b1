/*
 * Cancel signal that never reports cancellation; cancel changes nothing, so isCancelled stays
 * false.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

class NoCancelSignal implements callback.CancelSignal
{
  final BasePrefetcherService service;

  NoCancelSignal(BasePrefetcherService service)
  {
    this.service = service;
  }

  // Nothing to cancel.
  @Override
  public void cancel()
  {
  }

  @Override
  public boolean isCancelled()
  {
    return false;
  }
}
