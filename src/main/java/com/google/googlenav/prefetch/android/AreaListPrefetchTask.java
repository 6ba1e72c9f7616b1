package com.google.googlenav.prefetch.android;

import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchTask;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import mapdata.DownloadJob;

/**
 * The tiles around a list of places for the automatic prefetch: at each zoom from MIN_ZOOM to
 * MAX_ZOOM, the tile holding each place and its eight neighbours, each tile once.
 */
public class AreaListPrefetchTask implements PrefetchTask {
  static final int MIN_ZOOM = 10;
  static final int MAX_ZOOM = 14;

  private final List<DownloadJob> tiles;
  private int next;

  public AreaListPrefetchTask(Vector areas) {
    Set<DownloadJob> around = new LinkedHashSet<DownloadJob>();
    for (Object area : areas) {
      LatLng place = (LatLng) area;
      for (int zoom = MIN_ZOOM; zoom <= MAX_ZOOM; zoom++) {
        int n = 1 << zoom;
        double lat = Math.toRadians(place.getLatE6() / 1e6);
        int x = (int) Math.floor((place.getLngE6() / 1e6 + 180) / 360 * n);
        int y = (int) Math.floor((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n);
        for (int dy = -1; dy <= 1; dy++) {
          for (int dx = -1; dx <= 1; dx++) {
            if (y + dy >= 0 && y + dy < n) {
              around.add(new DownloadJob(((x + dx) % n + n) % n, y + dy, zoom));
            }
          }
        }
      }
    }
    tiles = new ArrayList<DownloadJob>(around);
  }

  @Override
  public synchronized DownloadJob nextItem() {
    return next < tiles.size() ? tiles.get(next++) : null;
  }

  @Override
  public boolean addItem(DownloadJob job) {
    return tiles.contains(job);
  }

  /** Starts again from the first tile. */
  @Override
  public synchronized void cancel() {
    next = 0;
  }

  /** The tiles not yet handed out. */
  @Override
  public synchronized int getTileCount() {
    return tiles.size() - next;
  }

  @Override
  public int getLevel() {
    return MAX_ZOOM;
  }

  /** The automatic prefetch is not stored, so it has no request to write. */
  @Override
  public ProtoBuf getRequestProto() {
    return null;
  }

  @Override
  public int getPriority() {
    return tiles.size();
  }
}
