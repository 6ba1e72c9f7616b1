package eventlog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Scales an image file down for upload. */
public final class ImageScaler {
  private ImageScaler() {
  }

  /**
   * The image at path as JPEG bytes, scaled so that its longer side is at most maxSide pixels (a
   * smaller image keeps its size). keepOriginal sends the file's own bytes when it needs no
   * scaling. An unreadable file throws IOException.
   */
  public static byte[] scale(String path, int maxSide, boolean keepOriginal) throws IOException {
    byte[] file = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(file, 0, file.length, bounds);
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
      throw new IOException("not an image: " + path);
    }
    int longer = Math.max(bounds.outWidth, bounds.outHeight);
    if (keepOriginal && longer <= maxSide) {
      return file;
    }
    Bitmap bitmap = BitmapFactory.decodeByteArray(file, 0, file.length);
    if (bitmap == null) {
      throw new IOException("not an image: " + path);
    }
    if (longer > maxSide) {
      int width = Math.max(1, Math.round(bounds.outWidth * (float) maxSide / longer));
      int height = Math.max(1, Math.round(bounds.outHeight * (float) maxSide / longer));
      bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
    return out.toByteArray();
  }
}
