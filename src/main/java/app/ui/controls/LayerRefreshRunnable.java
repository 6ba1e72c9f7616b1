package app.ui.controls;

/** Calls refresh() on the layer manager. */
class LayerRefreshRunnable implements Runnable {

  /** The layer manager. */
  final LayerManager manager;

  /** Constructor. */
  LayerRefreshRunnable(LayerManager layerManager) {
    this.manager = layerManager;
  }

  @Override
  public void run() {
    // Wraps refresh() so it can be posted as a Runnable.
    manager.refresh();
  }
}
