package render;

import app.ui.controls.MapLayer;

/** Draws the measure layer: the line through the tapped points and the points themselves. */
public class MeasureRenderer extends Renderer {
  public MeasureRenderer(MapLayer layer) {
    super(layer);
  }
}
