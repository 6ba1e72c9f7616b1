package codec;

import android.graphics.Bitmap;

import image.ContactPhotoSource;

import java.io.ByteArrayOutputStream;

/** Scales images and encodes them for storage (PNG). */
public final class BitmapCodec {
  private BitmapCodec() {
  }

  /**
   * The image scaled down, keeping its proportions, to fit the given height and width; the same
   * image when it already fits.
   */
  public static ContactPhotoSource scale(ContactPhotoSource image, int height, int width) {
    Bitmap bitmap = image.getBitmap();
    if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
      return image;
    }
    float factor = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
    return new ContactPhotoSource(Bitmap.createScaledBitmap(bitmap,
        Math.max(1, Math.round(bitmap.getWidth() * factor)),
        Math.max(1, Math.round(bitmap.getHeight() * factor)), true));
  }

  public static byte[] encode(ContactPhotoSource image) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bytes);
    return bytes.toByteArray();
  }
}
