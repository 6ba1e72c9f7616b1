package image;

import android.graphics.Bitmap;

/** An image held as an Android bitmap: a photo, avatar or icon ready to be shown. */
public class ContactPhotoSource implements graphics.Image {
  private final Bitmap bitmap;

  public ContactPhotoSource(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  /** Drawing onto the bitmap (a mutable one). */
  @Override
  public graphics.GraphicsContext getGraphics() {
    return new graphics.GraphicsContext(new android.graphics.Canvas(bitmap));
  }
}
