// Stand-in for the renderer: a vector layer drawn from tiles (of a model type, between two zoom
// levels) in a draw mode. The plain renderer draws no GL tile layers; skippedDraw records a draw
// the layer left out.
package com.google.android.maps.dalrorio.vector;

public class TiledVectorLayer {
  protected boolean skippedDraw;

  TiledVectorLayer(model.ModelType modelType, tile.TileProvider provider,
      producer.ProducerSet producerSet, int id, int minZoomLevel, int maxZoomLevel,
      ScaleMapper scaleMapper, int borderColor, int defaultFills, boolean zOrderOnTop,
      boolean allowOverzoom, boolean useCompactHashtable, boolean isActiveLayer,
      boolean isHighlight, boolean isHighlightBorder) {
  }

  protected DrawMode getRenderMode() {
    return DrawMode.NORMAL;
  }

  public void draw(render.DrawContext canvas, camera.Camera camera, GLState gl) {
    skippedDraw = false;
  }
}
