/*
 * Tallies per-tile download results for one batch of a PrefetchJob, and forwards progress and
 * offline-map steps to the job's listener. The method is synchronized, so concurrent results
 * update the counters one at a time. When all totalCount results have arrived, the counters are
 * logged and message 3 is posted with the job, which the handler routes to processRequest.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import com.google.googlenav.AppConfig;
import com.google.googlenav.clientparam.ClientParams;

import eventlog.Logger;

import mapdata.DownloadError;
import mapdata.DownloadJob;

class ProgressListener
  implements fetch.DownloadListener
{
  final BasePrefetcherService service;
  private int totalCount;
  private int remaining;
  private PrefetchJob job;
  private int okCount;
  private int interruptedCount;
  private int noNetworkCount;
  private int completedCount;
  private int errorCount;

  public ProgressListener(BasePrefetcherService service, int totalCount, PrefetchJob job)
  {
    this.service = service;
    this.totalCount = totalCount;
    this.remaining = totalCount;
    this.job = job;
    this.okCount = 0;
    this.interruptedCount = 0;
    this.noNetworkCount = 0;
    this.completedCount = 0;
    this.errorCount = 0;
  }

  @Override
  public synchronized void onResult(DownloadJob downloadJob, int result, DownloadError error)
  {
    // Skipped results never lower remaining, so the batch cannot finish on them.
    if (this.job.session.isAborted() || result == 3)
      return;
    switch (result)
    {
    case 0:
      this.okCount += 1;
      break;
    case 1:
      this.interruptedCount += 1;
      break;
    case 2:
      this.noNetworkCount += 1;
      break;
    default:
      break;
    }
    this.remaining -= 1;
    if (AppConfig.shouldReportProgress() && this.job.listener != null)
    {
      // The reported remaining is the request's tile count plus this batch's remaining; for
      // example 50 plus 4 reports 54.
      this.job.listener.onProgress(this.job.getTotal(), this.job.request.getTileCount() + this.remaining);
      // Only offline-map sessions get steps: result 1 maps to step 4, and any other non-zero
      // result except 4 maps to step 0.
      if ((result != 0) && (this.job.session.getType() == PrefetchType.OFFLINE_MAP) && (result != 4))
      {
        int step = result == 1 ? 4 : 0;
        this.job.listener.onStep(step);
      }
    }
    if (error == null)
    {
      this.completedCount += 1;
    }
    else
    {
      this.errorCount += 1;
      // An error also lowers the job's own remaining count.
      this.job.decrementRemaining();
    }
    if (result == 0)
      MapDataCache.getInstance().recordDownloaded(downloadJob);
    // Every tile of this batch has answered: log the counters and schedule the next step.
    if (this.remaining == 0)
    {
      String str = Logger.formatFields(new String[] { "o=" + this.okCount, "i=" + this.interruptedCount, "n=" + this.noNetworkCount, "t=" + this.totalCount, "c=" + this.completedCount, "s=" + this.errorCount });
      this.service.logPrefetchEvent(this.job.getSession().getType(), "a", str);
      // Offline maps wait for the delay from client params; every other type waits 1000 ms.
      long delay = this.job.getSession().getType().equals(PrefetchType.OFFLINE_MAP) ? ClientParams.getInstance().getOfflineMapDelay() : 1000L;
      this.service.sendDelayedMessage(3, this.job, delay);
    }
  }
}
