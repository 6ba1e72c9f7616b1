package eventlog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Reads a shared image: its file path, and the position its EXIF data was taken at.
 */
public final class ImageUtil {
  private ImageUtil() {}

  /** The file of a content or file URI, or null. */
  public static String getFilePath(Uri uri, ContentResolver resolver) {
    if (uri == null) {
      return null;
    }
    if ("file".equals(uri.getScheme())) {
      return uri.getPath();
    }
    Cursor cursor = resolver.query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null,
        null);
    if (cursor == null) {
      return null;
    }
    try {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      cursor.close();
    }
  }

  /** The latitude and longitude in the image's EXIF data, or null without them. */
  public static float[] getLatLng(String path) {
    if (path == null) {
      return null;
    }
    try {
      float[] latLng = new float[2];
      return new ExifInterface(path).getLatLong(latLng) ? latLng : null;
    } catch (IOException e) {
      return null;
    }
  }
}
