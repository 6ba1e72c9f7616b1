package app.ui.controls;

/** Calls reloadLayer() on the layer manager for its current layer. */
class LayerReloadRunnable implements Runnable {

  /** The layer manager. */
  final LayerManager manager;

  LayerReloadRunnable(LayerManager layerManager) {
    this.manager = layerManager;
  }

  @Override
  public void run() {
    // The current layer is read when this runs, not when it is constructed.
    manager.reloadLayer(manager.getCurrentLayer());
  }
}
