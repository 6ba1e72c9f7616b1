package com.google.android.maps.dalrorio.vector;

/**
 * Set on a VectorLayerBase and called after that layer requests a refresh.
 */
public interface LayerItemListener {

  /**
   * Called when the given item of a layer has changed.
   *
   * @param layer
   *          the layer which the item belongs to
   * @param item
   *          the item that changed
   */
  void onItemChanged(VectorLayerBase layer, VectorOverlayItem item);
}
