/*
 * In onDone, onError and onStep the service state is set before the delegate runs, so the delegate
 * already sees the new state. onCancelled, onProgress and onStart only pass through, so a cancel
 * leaves the state unchanged.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

/**
 * Forwards all events to a delegate and sets the service state on the final ones.
 */
class StateSettingListener
  implements PrefetchListener
{
  final BasePrefetcherService service;
  final PrefetchListener delegate;
  final PrefetchState state;

  StateSettingListener(BasePrefetcherService service, PrefetchListener delegate, PrefetchState state)
  {
    this.service = service;
    this.delegate = delegate;
    this.state = state;
  }

  @Override
  public void onCancelled()
  {
    this.delegate.onCancelled();
  }

  @Override
  public void onDone()
  {
    this.service.state = this.state;
    this.delegate.onDone();
  }

  @Override
  public void onError()
  {
    this.service.state = this.state;
    this.delegate.onError();
  }

  @Override
  public void onProgress(int total, int remaining)
  {
    this.delegate.onProgress(total, remaining);
  }

  @Override
  public void onStart(callback.CancelSignal cancelSignal)
  {
    this.delegate.onStart(cancelSignal);
  }

  @Override
  public void onStep(int step)
  {
    this.service.state = this.state;
    this.delegate.onStep(step);
  }
}
