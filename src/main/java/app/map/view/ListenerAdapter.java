package app.map.view;

import camera.CameraPosition;

import com.google.android.maps.dalrorio.vector.aE_2;

import java.util.List;

/** Posts the tiles the vector map wants prefetched back to the map view. */
class ListenerAdapter implements aE_2 {
  final MapController outer;

  ListenerAdapter(MapController outer2) {
    this.outer = outer2;
  }

  @Override
  public void a(CameraPosition position, List tilesToPrefetch) {
    // The tiles are wrapped in a PrefetchRunnable for suggestListener, so they are applied when
    // that runnable runs, not here.
    outer.suggestListener.post(
      new PrefetchRunnable(this, tilesToPrefetch), false);
  }
}
