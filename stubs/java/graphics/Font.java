// Stand-in for the legacy 2D drawing backend's font (the renderer's): a text size, weight and
// color held in an Android Paint.
package graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
  final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public Font(float textSize, boolean bold, int color) {
    paint.setTextSize(textSize);
    paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    paint.setColor(color);
  }

  /** The line height in pixels. */
  public int getHeight() {
    Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
    return metrics.descent - metrics.ascent;
  }
}
