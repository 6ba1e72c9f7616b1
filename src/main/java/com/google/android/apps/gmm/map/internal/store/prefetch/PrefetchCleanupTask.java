/*
 * Background task that flushes the map data cache, saves the config store, and only then calls the
 * service's onPrefetchCleanup.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.os.AsyncTask;

import com.google.googlenav.common.Config;

class PrefetchCleanupTask extends AsyncTask<Void, Void, Void>
{
  final BasePrefetcherService service;

  PrefetchCleanupTask(BasePrefetcherService service)
  {
    this.service = service;
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    MapDataCache.getInstance().flush();
    Config.getInstance().getStore().save();
    this.service.onPrefetchCleanup();
    return null;
  }
}
