// Stand-in for the renderer's legacy 2D drawing backend: the canvas a frame of the legacy map is
// drawn into. draw(renderer) sends the drawing on to the renderer's canvas (the rotated map).
package drawing;

import android.graphics.Canvas;

import com.google.googlenav.ui.android.LoadHistoryTask;

public class BufferedCanvas {
  private Canvas canvas;

  public BufferedCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  public Canvas getCanvas() {
    return canvas;
  }

  public void setCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  public void draw(LoadHistoryTask renderer) {
    canvas = renderer.getCanvas();
  }
}
