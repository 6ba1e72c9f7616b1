/*
 * Stop task that first resets the service to finished and only then calls the listener's onDone.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

class StopCallback
  implements callback.StopTask
{
  final BasePrefetcherService service;
  final PrefetchListener listener;

  StopCallback(BasePrefetcherService service, PrefetchListener listener)
  {
    this.service = service;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    this.service.resetToFinished();
    this.listener.onDone();
  }
}
