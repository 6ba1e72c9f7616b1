/*
 * Runs service actions on the given looper, chosen by the message's what code; unknown codes are
 * ignored. Codes 3, 5, 8 and 9 read their payload from obj, and the other codes ignore it. Because
 * every call goes through this one looper, the service methods never run concurrently with each
 * other.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

final class PrefetchHandler extends Handler
{
  final BasePrefetcherService service;

  public PrefetchHandler(BasePrefetcherService service, Looper looper)
  {
    super(looper);
    this.service = service;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.service.initialize();
      break;
    case 1:
      this.service.startPrefetchIfNeeded();
      break;
    case 2:
      this.service.startAutomaticPrefetch();
      break;
    // The obj must be a PrefetchJob, otherwise the cast throws.
    case 3:
    {
      PrefetchJob job = (PrefetchJob)message.obj;
      this.service.processRequest(job);
      break;
    }
    case 4:
      this.service.startForcedPrefetch();
      break;
    // The obj must be a Pair of a PrefetchTask and a PrefetchListener.
    case 5:
    {
      Pair pair = (Pair)message.obj;
      this.service.startOfflineMapPrefetch((PrefetchTask)pair.first, (PrefetchListener)pair.second);
      break;
    }
    case 6:
      this.service.stopSelf();
      break;
    // Queues code 6 on the service handler, so stopSelf runs after 10000 ms unless the service
    // removes that message first.
    case 7:
    {
      // Stop the service after a delay.
      Handler handler = this.service.handler;
      handler.sendEmptyMessageDelayed(6, 10000L);
      break;
    }
    case 8:
    {
      Pair pair = (Pair)message.obj;
      this.service.removeOfflineMap((PrefetchTask)pair.first, (PrefetchListener)pair.second);
      break;
    }
    case 9:
      this.service.runCallback((callback.CancelSignal)message.obj);
      break;
    default:
      break;
    }
  }
}
