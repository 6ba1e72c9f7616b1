/*
 * Holds one prefetch request together with its session, its listener, a remaining counter and a
 * start time. ProgressListener reads the fields directly and decrements remaining once for each
 * tile result that carries an error.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

class PrefetchJob
{
  PrefetchTask request;
  PrefetchSession session;
  PrefetchListener listener;
  private int remaining;
  private int total;
  private long startTime;

  public PrefetchJob(PrefetchTask request, int remaining, PrefetchSession session, PrefetchListener listener, long startTime)
  {
    this.request = request;
    this.remaining = remaining;
    // total is fixed here from the request's priority and never changes afterward.
    this.total = request.getPriority();
    this.session = session;
    this.listener = listener;
    this.startTime = startTime;
  }

  public PrefetchListener getListener()
  {
    return this.listener;
  }

  public PrefetchTask getRequest()
  {
    return this.request;
  }

  public int getRemaining()
  {
    return this.remaining;
  }

  /**
   * There is no lower bound, so remaining can go below zero.
   */
  public void decrementRemaining()
  {
    this.remaining -= 1;
  }

  public PrefetchSession getSession()
  {
    return this.session;
  }

  public int getTotal()
  {
    return this.total;
  }

  public long getStartTime()
  {
    return this.startTime;
  }
}
