package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.net.wifi.WifiManager;

import callback.CancelSignal;
import callback.StopTask;

import com.google.googlenav.android.AndroidSuggestConfig;

import datastore.TileFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One prefetch run of the service: whether it may start and go on, and the tile requests of its
 * current batch. Cancelling it cancels those requests and runs its stop task.
 */
public abstract class PrefetchSession implements CancelSignal {
  protected final AndroidSuggestConfig networkMonitor;
  protected final TileFetcher prefetchManager;
  protected final WifiManager.WifiLock wifiLock;
  protected final BasePrefetcherService service;
  protected final PrefetchType type;
  private final StopTask stopTask;
  private final List<CancelSignal> requests = new ArrayList<CancelSignal>();
  private volatile boolean cancelled;

  protected PrefetchSession(AndroidSuggestConfig networkMonitor, TileFetcher prefetchManager,
      WifiManager.WifiLock wifiLock, BasePrefetcherService service, PrefetchType type,
      StopTask stopTask) {
    this.networkMonitor = networkMonitor;
    this.prefetchManager = prefetchManager;
    this.wifiLock = wifiLock;
    this.service = service;
    this.type = type;
    this.stopTask = stopTask;
  }

  public abstract boolean canStart();

  protected abstract boolean canContinue();

  /** Whether the next batch may be requested: not cancelled, and the conditions still hold. */
  public boolean shouldRun() {
    return !cancelled && canContinue();
  }

  public PrefetchType getType() {
    return type;
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }

  /** Results of an aborted run are not counted. */
  public boolean isAborted() {
    return cancelled;
  }

  public synchronized void clearRequests() {
    requests.clear();
  }

  public synchronized void addRequest(CancelSignal request) {
    if (request != null) {
      if (cancelled) {
        request.cancel();
      } else {
        requests.add(request);
      }
    }
  }

  @Override
  public void cancel() {
    List<CancelSignal> pending;
    synchronized (this) {
      if (cancelled) {
        return;
      }
      cancelled = true;
      pending = new ArrayList<CancelSignal>(requests);
      requests.clear();
    }
    for (CancelSignal request : pending) {
      request.cancel();
    }
    if (stopTask != null) {
      stopTask.run();
    }
  }
}
