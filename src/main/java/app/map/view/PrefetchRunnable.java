package app.map.view;

import java.util.List;

/** Applies new prefetch tiles and clears the pending zoom. */
class PrefetchRunnable implements Runnable {
  final ListenerAdapter owner;
  final List tiles;

  PrefetchRunnable(ListenerAdapter listener, List tilesToPrefetch) {
    this.owner = listener;
    this.tiles = tilesToPrefetch;
  }

  @Override
  public void run() {
    // Tiles are applied first. The change is then reported finished. Clearing pendingZoom makes
    // the next animateTo start a new request.
    owner.outer.outer.setPrefetchTiles(tiles);
    owner.outer.m();
    owner.outer.pendingZoom = null;
  }
}
