/*
 * Rebuilds the offline outlines for one request: each tile filter area becomes a segment in a
 * fresh stack, which then replaces the overlay's items before the layer is refreshed.
 */
package app.ui.controls;

import app.offline.OfflineArea;
import app.offline.OfflineDataRequest;

class OfflineLoader implements Runnable {

  final OfflineOverlay overlay;
  final OfflineDataRequest request;

  OfflineLoader(OfflineOverlay overlay, OfflineDataRequest request) {
    this.overlay = overlay;
    this.request = request;
  }

  @Override
  public void run() {
    OfflinePointStack points = new OfflinePointStack();
    for (OfflineArea fence : request.getTileFilters()){
      // addSegment skips null areas, so the stack may hold fewer segments than there are filters.
      overlay.addSegment(points, fence);
    }

    // Filling a new stack before swapping it in means the overlay never shows a half-built list.
    overlay.updateItems(points);
    overlay.controller.getLayerManager().refreshLayer(overlay);
  }

}
