package com.google.android.maps.dalrorio.app;

/**
 * Worker thread to perform layer loading from a cache file.
 */
class LayerLoadThread extends Thread {
  /**
   * Runs loadRecentLayers off the thread that built the manager. The results reach the manager
   * through the synchronized applyLayerProto.
   */
  LayerLoadThread(LayerManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.loadRecentLayers();
  }

  private final LayerManager owner;
}
