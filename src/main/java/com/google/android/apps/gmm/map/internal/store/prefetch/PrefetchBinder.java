/*
 * Android Binder that holds the service and hands it back from getService, so a bound caller can
 * reach it directly.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.os.Binder;

public class PrefetchBinder extends Binder
{
  final BasePrefetcherService service;

  public PrefetchBinder(BasePrefetcherService service)
  {
    this.service = service;
  }

  public BasePrefetcherService getService()
  {
    return this.service;
  }
}
