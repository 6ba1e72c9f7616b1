package app.ui.controls;

import tasks.BackgroundTask;
import tasks.TaskRunner;
import com.google.googlenav.common.Config;

/**
 * Saves the preferences under the storage key of a single layer.
 */
class LayerConfigTask extends BackgroundTask {

  /**
   * The layer manager.
   */
  final LayerManager manager;

  /** The layer. */
  final MapLayer layer;

  /**
   * Constructor.
   *
   * @param layerManager The layer manager.
   * @param runner The task runner.
   * @param layer The layer.
   */
  LayerConfigTask(LayerManager layerManager, TaskRunner runner, MapLayer layer) {
    super(runner);

    this.manager = layerManager;
    this.layer = layer;
  }

  @Override
  public void execute() {
    // Saves only the preferences under this layer's storage key. The key is looked up each time
    // the task runs.
    Config.getInstance().getPreferences().save(LayerManager.getStorageKey(layer));
  }
}
