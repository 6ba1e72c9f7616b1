package app.ui.controls;

/**
 * Callbacks for a layer being shown, hidden or updated. Each callback receives the affected layer.
 */
public interface LayerListener {

  /**
   * Called when a layer is shown.
   *
   * @param layer The layer.
   */
  void onLayerShown(MapLayer layer);

  /**
   * Called when a layer is hidden.
   *
   * @param layer The layer.
   */
  void onLayerHidden(MapLayer layer);

  /**
   * Called when a layer is updated.
   *
   * @param layer The layer.
   */
  void onLayerUpdated(MapLayer layer);

}
