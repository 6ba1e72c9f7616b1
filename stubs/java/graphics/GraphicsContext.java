// Stand-in for the legacy 2D drawing backend (the renderer's graphics context): fills and text on
// an Android Canvas. Text is placed by its top-left corner.
package graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GraphicsContext {
  private final Canvas canvas;
  private final Paint fill = new Paint();
  private Font font;

  public GraphicsContext(Canvas canvas) {
    this.canvas = canvas;
  }

  public void setColor(int argb) {
    fill.setColor(argb);
  }

  public void fillRect(int x, int y, int width, int height) {
    canvas.drawRect(x, y, x + width, y + height, fill);
  }

  /** Draws an image (a bitmap image) with its top-left corner at (x, y); other images draw nothing. */
  public void drawImage(Image image, int x, int y) {
    if (image instanceof image.ContactPhotoSource) {
      canvas.drawBitmap(((image.ContactPhotoSource) image).getBitmap(), x, y, null);
    }
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public void drawString(String text, int x, int y) {
    if (font != null) {
      canvas.drawText(text, x, y - font.paint.getFontMetricsInt().ascent, font.paint);
    }
  }
}
