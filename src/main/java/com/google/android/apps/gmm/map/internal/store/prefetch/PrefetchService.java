/*
 * Gives the app one entry to the prefetch service. start() starts it for automatic prefetching,
 * while downloads, removals and cancels go through whenBound: each runs on the bound service, or
 * is queued while a binding is requested. onServiceConnected runs the queued work in order and
 * empties the queue. onServiceDisconnected drops the service and the binding flag, so the next
 * request binds again. Events passes the service's run reports on to an offline area's listener.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.offline.PrefetchListener;

import callback.CancelSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The app's handle on the prefetch service: starts it (for the automatic prefetch) and binds to it
 * for offline area downloads and removals; work asked for before the binding is done waits for it.
 */
public class PrefetchService implements PrefetchHost, ServiceConnection {
  private final Context context;
  private final List<Consumer<BasePrefetcherService>> waiting =
      new ArrayList<Consumer<BasePrefetcherService>>();
  private BasePrefetcherService service;
  private boolean binding;

  public PrefetchService(Context context) {
    this.context = context;
  }

  public void start() {
    context.startService(new Intent(context, PrefetcherService.class));
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public void startDownload(PrefetchTask task, PrefetchListener listener) {
    whenBound(service -> service.queueFullPrefetch(task, new Events(listener)));
  }

  @Override
  public void startRemoval(PrefetchTask task, PrefetchListener listener) {
    whenBound(service -> service.queueRemoval(task, new Events(listener)));
  }

  @Override
  public void cancel(CancelSignal progress) {
    whenBound(service -> service.queueCallback(progress));
  }

  /**
   * When bindService returns false, binding stays false, so the next request asks to bind again;
   * work queued so far waits for a later successful binding.
   */
  private synchronized void whenBound(Consumer<BasePrefetcherService> work) {
    if (service != null) {
      work.accept(service);
      return;
    }
    waiting.add(work);
    if (!binding) {
      binding = context.bindService(new Intent(context, PrefetcherService.class), this,
          Context.BIND_AUTO_CREATE);
    }
  }

  @Override
  public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
    // The binder is taken to be a PrefetchBinder. The lock is shared with whenBound, so work
    // queued by another thread cannot slip past this loop or run twice.
    service = ((PrefetchBinder) binder).getService();
    for (Consumer<BasePrefetcherService> work : waiting) {
      work.accept(service);
    }
    waiting.clear();
  }

  @Override
  public synchronized void onServiceDisconnected(ComponentName name) {
    service = null;
    binding = false;
  }

  /** Tells an offline area's listener what the service reports of its run. */
  private static final class Events
      implements com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchListener {
    private final PrefetchListener listener;

    Events(PrefetchListener listener) {
      this.listener = listener;
    }

    @Override
    public void onStart(CancelSignal cancelSignal) {
      // The cancel handle reaches the offline area here; it later passes the handle back through
      // cancel().
      listener.setProgressListener(cancelSignal);
    }

    @Override
    public void onCancelled() {
      listener.onItemReady();
    }

    @Override
    public void onProgress(int total, int remaining) {
      listener.onProgress(total, remaining);
    }

    @Override
    public void onStep(int code) {
      listener.onError(code);
    }

    @Override
    public void onError() {
      listener.onFinished();
    }

    @Override
    public void onDone() {
      listener.onStopped();
    }
  }
}
