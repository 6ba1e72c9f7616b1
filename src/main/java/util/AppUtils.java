package util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * App helpers: protocol buffers kept in files of the app's private files directory, the app's
 * directories, and logging.
 */
public final class AppUtils {
  private static final String TAG = "App";

  private AppUtils() {
  }

  /** Reads a file of the private files directory as a message of the type; null if unreadable. */
  public static ProtoBuf readProtoFile(Context context, String fileName, ProtoBufType type) {
    File file = new File(context.getFilesDir(), fileName);
    if (!file.exists()) {
      return null;
    }
    try {
      return new ProtoBuf(type).parse(Files.readAllBytes(file.toPath()));
    } catch (IOException | RuntimeException e) {
      warn(TAG, "Unreadable " + fileName + ": " + e);
      return null;
    }
  }

  public static ProtoBuf readProtoFromFile(Context context, String fileName, ProtoBufType type) {
    return readProtoFile(context, fileName, type);
  }

  /** Writes the message to a file of the private files directory, replacing it whole. */
  public static void writeProtoToFile(Context context, ProtoBuf proto, String fileName) {
    File file = new File(context.getFilesDir(), fileName);
    File temp = new File(context.getFilesDir(), fileName + ".tmp");
    try (FileOutputStream out = new FileOutputStream(temp)) {
      proto.outputTo(out);
    } catch (IOException e) {
      error("Cannot write " + fileName, e);
      return;
    }
    if (!temp.renameTo(file)) {
      warn(TAG, "Cannot replace " + fileName);
    }
  }

  /** The directory for crash logs, in the private files directory. */
  public static File getLogDirectory(Context context) {
    File dir = new File(context.getFilesDir(), "logs");
    dir.mkdirs();
    return dir;
  }

  /** The private directory for the app's own data files. */
  public static File getDataDir(Context context) {
    return context.getFilesDir();
  }

  /** Where the navigation part keeps its files (tracks, logs): external storage if mounted. */
  public static File getStorageDir(Context context) {
    File external = isExternalStorageAvailable() ? externalFilesDir(context) : null;
    return external != null ? external : getDataDir(context);
  }

  public static boolean isExternalStorageAvailable() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /** The app's directory on external storage, or null when it is not available. */
  public static File externalFilesDir(Context context) {
    return context.getExternalFilesDir(null);
  }

  /** The app's cache directory on external storage, or null when it is not available. */
  public static File externalCacheDir(Context context) {
    return context.getExternalCacheDir();
  }

  public static void log(String tag, String message) {
    Log.i(tag, message);
  }

  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }

  public static void error(String message, Throwable t) {
    Log.e(TAG, message, t);
  }

  public static void logException(String message, Throwable t) {
    error(message, t);
  }

  /** The id the user is bucketed by for staged features: the device's id. */
  public static String getUserIdentifier(Context context) {
    return getDeviceId(context);
  }

  public static void logError(String tag, String message) {
    Log.e(tag, message);
  }

  /** The app's private cache directory. */
  public static File getCacheDirectory(Context context) {
    return context.getCacheDir();
  }

  /** Deletes the named file or directory (with its contents) inside dir. */
  public static void deleteChild(File dir, String name) {
    deleteRecursively(new File(dir, name), null);
  }

  /** Deletes a file, or a directory with all its contents. */
  public static void deleteRecursively(File file, Context context) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child, context);
      }
    }
    file.delete();
  }

  /** The device's id (the system's ANDROID_ID), or "" where it has none. */
  public static String getDeviceId(Context context) {
    String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
        android.provider.Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  /**
   * The key of a tile in the tile cache: first the tile's number (zoom, x and y packed), second the
   * model type's number.
   */
  public static android.util.Pair<Long, Integer> getTileKey(model.ModelType type,
      mapdata.DownloadJob coords) {
    long key = ((long) coords.getZoom() << 58) | ((long) coords.getX() << 29) | coords.getY();
    return new android.util.Pair<Long, Integer>(key, type.getTypeId());
  }
}
