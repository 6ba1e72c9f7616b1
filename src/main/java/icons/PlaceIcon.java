package icons;

import android.graphics.Bitmap;

/** A place's icon as loaded: its bitmap. */
public class PlaceIcon {
  private final Bitmap bitmap;

  public PlaceIcon(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
