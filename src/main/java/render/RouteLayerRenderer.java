package render;

import app.ui.controls.MapLayer;

/** Draws a route layer (RouteLayer). */
public class RouteLayerRenderer extends Renderer {
  public RouteLayerRenderer(MapLayer layer) {
    super(layer);
  }
}
