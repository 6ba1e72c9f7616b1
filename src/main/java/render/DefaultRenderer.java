package render;

import app.ui.controls.MapLayer;

/** Draws a place layer: its overlays and a dot per place. */
public class DefaultRenderer extends Renderer {
  public DefaultRenderer(MapLayer layer) {
    super(layer);
  }
}
