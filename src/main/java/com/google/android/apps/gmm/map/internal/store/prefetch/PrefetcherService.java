package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.content.Intent;

import com.google.googlenav.android.background.PrefetchIntentHandler;
import com.google.googlenav.common.Config;

/**
 * The app's prefetch service (declared in the manifest): fetches map tiles in the background on
 * its own thread, automatically when started, or for offline areas when bound. Other apps start it
 * with a reply messenger to have places prefetched.
 */
public class PrefetcherService extends BasePrefetcherService {
  /** A request from another app (it carries a reply messenger) records its places first. */
  @Override
  public void requestPrefetch(Intent intent) {
    if (intent != null && intent.hasExtra("messenger")) {
      new PrefetchIntentHandler(intent).sendLocations();
    }
    super.requestPrefetch(intent);
  }

  /** The service may start without the app's screen, so it makes sure the app's config exists. */
  @Override
  protected void onPreCreate() {
    Config.getOrCreateInstance(this);
  }

  /** Automatic prefetches are checked on each start command; nothing more to set up. */
  @Override
  protected void onOnlineStart() {
  }

  /** Without automatic prefetch the service only serves offline areas; nothing to set up. */
  @Override
  protected void onOfflineStart() {
  }

  /** After the cache was flushed on destroy, the held-tile record is let go. */
  @Override
  protected void onPrefetchCleanup() {
    MapDataCache.getInstance().stop();
  }
}
