package app.ui.controls;

import imageloader.BatchSender;

/**
 * Factory for creating layer controls.
 */
public class LayerFactory {

  // The factory instance.
  private static LayerFactory instance;

  /**
   * Gets the instance.
   */
  public static LayerFactory getInstance() {
    // Returns null until setInstance has been called.
    return instance;
  }

  /**
   * Sets the instance.
   */
  public static void setInstance(LayerFactory instance) {
    LayerFactory.instance = instance;
  }

  /**
   * Creates a control for the given layer.
   *
   * @param layer The layer.
   * @param batchSender The batch sender.
   * @return The control, or null for layer types without one.
   */
  public BaseLayerView createLayer(final MapLayer layer, final BatchSender batchSender) {
    BaseLayerView result;

    // The casts for types 1, 21 and 24 assume the layer's class matches its type.
    switch (layer.getLayerType()) {
      case 0:
      case 2:
      case 6:
      case 7:
      case 11:
      case 16:
      case 18:
      case 23:
        result = new PlaceBubbleView(layer);
        break;
      case 1:
        result = new PlaceDetailBubbleBuilder((HistorySection) layer);
        break;
      case 3:
        result = new RetryClickListener(layer);
        break;
      case 5:
      case 19:
      case 22:
        // Types 5, 19 and 22 have no control, so callers must handle null.
        result = null;
        break;
      case 13:
        result = new PlaceContextBubble(layer);
        break;
      case 15:
        result = new ConditionalBubbleView(layer);
        break;
      case 21:
        result = new ArrivalListPopulator((MainScreen) layer);
        break;
      case 24:
        result = new SearchResultListView((PlaceListPage) layer);
        break;
      case 26:
        result = new LabelOverlayItem(layer, batchSender);
        break;
      default:
        // Unlisted types throw instead of returning null, so they can't pass as control-less
        // types.
        throw new RuntimeException("Unknown Layer: " + layer);
    }

    return result;
  }
}
