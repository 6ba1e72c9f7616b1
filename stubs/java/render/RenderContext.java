// Stand-in for the renderer's drawing context: the map view's canvas that overlays draw on in the
// plain renderer (no GL).
package render;

import android.graphics.Canvas;

public class RenderContext {
  private final Canvas canvas;

  public RenderContext(Canvas canvas) {
    this.canvas = canvas;
  }

  public Canvas getCanvas() {
    return canvas;
  }
}
