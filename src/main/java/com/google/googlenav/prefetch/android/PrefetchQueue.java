package com.google.googlenav.prefetch.android;

import mapdata.DownloadJob;

/** The tiles of an area by zoom level: setZoom goes to a level's first tile. */
public interface PrefetchQueue {
  void setZoom(int zoom);

  /** The next tile, in zoom order; null after the last. */
  DownloadJob nextTile();
}
