// Stands in for the renderer's tile store and fetcher. The stand-in renderer draws plain tile
// grids, so a tile holds nothing: fetching one marks it held (when the device has a network, else
// result 2), removing one forgets it. Requests are answered in order on one worker thread.
package datastore;

import callback.CancelSignal;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchSource;
import com.google.googlenav.android.AndroidSuggestConfig;
import fetch.DownloadListener;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import mapdata.DownloadJob;

public class TileFetcher {
  /** How many requests the fetcher takes at once. */
  private static final int CAPACITY = 1000;

  private final Set<DownloadJob> held = new HashSet<DownloadJob>();
  private final AtomicInteger pending = new AtomicInteger();
  private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "TileFetcher");
    thread.setDaemon(true);
    return thread;
  });

  public boolean isAvailable() {
    return true;
  }

  public long getAvailableCapacity() {
    return CAPACITY - pending.get();
  }

  public synchronized boolean hasTile(DownloadJob job) {
    return held.contains(job);
  }

  /** Forgets every tile held. */
  public synchronized void clear() {
    held.clear();
  }

  /** Fetches one tile; the returned handle cancels the request while it waits. */
  public CancelSignal requestTile(DownloadJob job, DownloadListener listener, DataRequestType type,
      boolean prefetch) {
    Request request = new Request();
    pending.incrementAndGet();
    worker.execute(() -> {
      pending.decrementAndGet();
      if (request.cancelled) {
        listener.onResult(job, 1, null);
      } else if (!AndroidSuggestConfig.isNetworkConnected()) {
        listener.onResult(job, 2, null);
      } else {
        synchronized (this) {
          held.add(job);
        }
        listener.onResult(job, 0, null);
      }
    });
    return request;
  }

  /** Fetches the source's current batch. */
  public void requestTiles(PrefetchSource source, DataRequestType type, DownloadListener listener) {
    for (DownloadJob job : source.getBatch()) {
      requestTile(job, listener, type, true);
    }
  }

  /** Forgets the tiles of the source's current batch. */
  public void removeTiles(PrefetchSource source, DataRequestType type, DownloadListener listener) {
    for (DownloadJob job : source.getBatch()) {
      worker.execute(() -> {
        synchronized (this) {
          held.remove(job);
        }
        listener.onResult(job, 0, null);
      });
    }
  }

  private static final class Request implements CancelSignal {
    volatile boolean cancelled;

    @Override
    public void cancel() {
      cancelled = true;
    }

    @Override
    public boolean isCancelled() {
      return cancelled;
    }
  }
}
