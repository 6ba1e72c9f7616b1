package com.google.android.apps.gmm.map.internal.store.prefetch;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.LocalStorage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import mapdata.DownloadJob;
import mapframework.PrefetchTile;

/**
 * Which map tiles the device holds: each downloaded tile is recorded by its column, row and the
 * download job's zoom (one below the ZoomLevel), and kept in local storage when flushed.
 */
public class MapDataCache {
  private static final String BLOCK = "MapDataCacheTiles";
  private static MapDataCache instance;

  private final Set<Long> tiles = new HashSet<Long>();
  private boolean loaded;

  public static synchronized MapDataCache getInstance() {
    if (instance == null) {
      instance = new MapDataCache();
    }
    return instance;
  }

  /** The cache if one is in use, else null. */
  public static synchronized MapDataCache peekInstance() {
    return instance;
  }

  private static long key(int x, int y, int zoom) {
    return ((long) zoom << 58) | ((long) x << 29) | y;
  }

  private void load() {
    if (loaded) {
      return;
    }
    loaded = true;
    byte[] data = Config.getInstance().getLocalStorage().readBlock(BLOCK);
    if (data == null) {
      return;
    }
    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
      for (int n = in.readInt(); n > 0; n--) {
        tiles.add(in.readLong());
      }
    } catch (IOException e) {
      tiles.clear();
    }
  }

  public synchronized void recordDownloaded(DownloadJob job) {
    load();
    tiles.add(key(job.getX(), job.getY(), job.getZoom()));
  }

  /** The share of the given tiles (null slots aside) that the device holds, in percent. */
  public synchronized int getCachedPercent(PrefetchTile[] wanted) {
    load();
    int total = 0;
    int held = 0;
    for (PrefetchTile tile : wanted) {
      if (tile != null) {
        total++;
        if (tiles.contains(key(tile.getX(), tile.getY(), tile.getZoom().getValue() - 1))) {
          held++;
        }
      }
    }
    return total == 0 ? 100 : 100 * held / total;
  }

  /** Stores the record of held tiles. */
  public synchronized void flush() {
    if (!loaded) {
      return;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try {
      out.writeInt(tiles.size());
      for (long tile : tiles) {
        out.writeLong(tile);
      }
    } catch (IOException e) {
      return;
    }
    LocalStorage storage = Config.getInstance().getLocalStorage();
    storage.writeBlock(bytes.toByteArray(), BLOCK);
  }

  /** Stores the record and lets go of the cache; the next use starts a new one. */
  public void stop() {
    flush();
    synchronized (MapDataCache.class) {
      if (instance == this) {
        instance = null;
      }
    }
  }
}
