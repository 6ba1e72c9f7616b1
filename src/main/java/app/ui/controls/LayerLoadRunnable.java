package app.ui.controls;

import java.io.DataInput;

import eventlog.DebugLog;

/**
 * Loads a single layer.
 */
class LayerLoadRunnable implements Runnable {

  /** The layer manager. */
  final LayerManager manager;

  /** The layer type. */
  final int layerType;

  /** Determines if some layer types should be loaded. */
  final boolean shouldLoad;

  /** The input stream. */
  final DataInput input;

  /** The layer version. */
  final int version;

  /** Passed on to the load method. */
  final boolean enableCache;

  /** Passed on to the load method. */
  final boolean enableSync;

  /**
   * Constructs a LayerLoadRunnable.
   *
   * @param layerManager The layer manager.
   * @param type The layer type.
   * @param load Determines if some layer types should be loaded.
   * @param in The input stream.
   * @param ver The layer version.
   * @param cache Passed on to the load method.
   * @param sync Passed on to the load method.
   */
  LayerLoadRunnable(LayerManager layerManager, int type, boolean load, DataInput in,
      int ver, boolean cache, boolean sync) {
    this.manager = layerManager;
    this.layerType = type;
    this.shouldLoad = load;
    this.input = in;
    this.version = ver;
    this.enableCache = cache;
    this.enableSync = sync;
  }

  @Override
  public void run() {
    try {
      // Types 0, 1 and 26 load only when shouldLoad is true. Types 3, 6, 21 and 23 always load.
      // Any other type is silently ignored.
      switch (layerType) {
        case 0:
          if (shouldLoad) {
            manager.loadPrimary(input, version, enableCache, enableSync);
          }
          break;
        case 1:
          if (shouldLoad) {
            manager.loadPlaces(input, version, enableCache, enableSync);
          }
          break;
        case 3:
          manager.loadStored(input, version, enableCache, enableSync);
          break;
        case 6:
          manager.loadRemote(input, version, enableCache, enableSync);
          break;
        case 21:
          manager.loadRecord(input, version, enableCache, enableSync);
          break;
        case 23:
          manager.loadCached(input, version, enableCache, enableSync);
          break;
        case 26:
          if (shouldLoad) {
            manager.loadLayer(input, version, enableCache, enableSync);
          }
          break;
        default:
          break;
      }
    } catch (Exception ex) {
      DebugLog.log("LAYER_MANAGER-LayersManager load ex" + layerType, ex);
      manager.resetLayers();
    }
  }
}
