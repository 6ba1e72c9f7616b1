// Stand-in for the renderer's bitmap loader (the GL engine's texture source): draws the drawable
// resource into a bitmap, so shape placeholders load as well as images.
package bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapLoader {
  private BitmapLoader() {
  }

  public static Bitmap loadBitmap(Resources resources, int id) {
    Drawable drawable = resources.getDrawable(id, null);
    int width = Math.max(1, drawable.getIntrinsicWidth());
    int height = Math.max(1, drawable.getIntrinsicHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** The navigation code's names for loadBitmap. */
  public static Bitmap load(Resources resources, int id) {
    return loadBitmap(resources, id);
  }

  public static Bitmap decodeResource(Resources resources, int id) {
    return loadBitmap(resources, id);
  }
}
