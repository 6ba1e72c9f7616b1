// Stands in for the renderer's tile store and fetcher: a tile is fetched from the map server
// stand-in (VectorTiles' tile request) and then held (result 2 without a network or when the
// server does not answer); removing one forgets it. Requests are taken in order on one worker
// thread; the answers come on the request dispatcher's thread. The tile cache's listeners (the
// app's TileCacheListener components) hear of each tile saved and removed.
package datastore;

import cache.TileCacheListener;
import callback.CancelSignal;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchSource;
import com.google.googlenav.android.AndroidSuggestConfig;
import fetch.DownloadListener;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import lifecycle.LifecycleComponent;
import com.google.android.maps.dalrorio.vector.VectorTiles;
import mapdata.DownloadJob;
import mapdata.VectorTile;
import model.ModelType;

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
        VectorTiles.fetch(job, tile -> {
          if (tile == null) {
            listener.onResult(job, 2, null);
            return;
          }
          synchronized (this) {
            held.add(job);
          }
          VectorTile saved = new VectorTile(job, tile);
          for (TileCacheListener cache : LifecycleComponent.getRunning(TileCacheListener.class)) {
            cache.onTileSaved(ModelType.VECTOR, saved, 0);
            cache.onBatchFinished(ModelType.VECTOR);
          }
          listener.onResult(job, 0, null);
        });
      }
    });
    return request;
  }

  /** Fetches one vector tile for a caller that reads it: the listener gets the tile with result 0. */
  public void fetch(DownloadJob job, DownloadListener listener) {
    if (!AndroidSuggestConfig.isNetworkConnected()) {
      listener.onResult(job, 2, null);
      return;
    }
    VectorTiles.fetch(job, tile -> listener.onResult(job, tile == null ? 2 : 0,
        tile == null ? null : new VectorTile(job, tile)));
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
        for (TileCacheListener cache : LifecycleComponent.getRunning(TileCacheListener.class)) {
          cache.onTileRemoved(ModelType.VECTOR, job);
          cache.onBatchFinished(ModelType.VECTOR);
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
