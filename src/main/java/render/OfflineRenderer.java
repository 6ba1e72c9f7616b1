package render;

import app.ui.controls.MapLayer;

/** Draws the offline areas layer: the outline of each area. */
public class OfflineRenderer extends Renderer {
  public OfflineRenderer(MapLayer layer) {
    super(layer);
  }

  @Override
  protected void drawItem(android.graphics.Canvas canvas, com.google.googlenav.LayerItem item) {
    // An area is shown by its outline only.
  }
}
