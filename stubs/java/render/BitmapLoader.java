// Stand-in for the renderer: a route label's texture. The plain renderer keeps the bitmap the
// text was drawn in; it has no GL to bind it to.
package render;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class BitmapLoader {
  private final int width;
  private final int height;
  private final float unitScale;
  private Bitmap bitmap;

  public BitmapLoader(Bitmap bitmap, float unitScale) {
    this.bitmap = bitmap;
    this.width = bitmap.getWidth();
    this.height = bitmap.getHeight();
    this.unitScale = unitScale;
  }

  public int width() {
    return width;
  }

  public int height() {
    return height;
  }

  /** The text size the label was drawn at, in pixels. */
  public float unitScale() {
    return unitScale;
  }

  public void bind(GL10 gl) {
  }

  public void release() {
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
  }
}
