// Stand-in for the legacy 2D drawing backend's image helpers (with graphics.Image): on Android an
// image is a bitmap, image.ContactPhotoSource.
package graphics;

import android.graphics.Bitmap;

public final class Images {
  private Images() {
  }

  /** A copy of the image that can be drawn on (a bitmap image); other images are returned as they are. */
  public static Image copyOf(Image image) {
    if (image instanceof image.ContactPhotoSource) {
      Bitmap bitmap = ((image.ContactPhotoSource) image).getBitmap();
      return new image.ContactPhotoSource(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }
    return image;
  }
}
