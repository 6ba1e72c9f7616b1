package app.ui.controls;

import tasks.BackgroundTask;
import tasks.TaskRunner;

/**
 * Calls start() on a layer.
 */
class LayerStartTask extends BackgroundTask {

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
  LayerStartTask(LayerManager layerManager, TaskRunner runner, MapLayer layer) {
    // The runner goes to the base task. The manager is only stored.
    super(runner);

    this.manager = layerManager;
    this.layer = layer;
  }

  @Override
  public void execute() {
    // start() runs when the runner executes the task, not at construction.
    layer.start();
  }
}
