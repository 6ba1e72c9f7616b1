/*
 * Persists location history days and static map images in SQLite, encrypting each stored blob with
 * the ProtoCipher and storing each map URL through the cipher's key encoding. Reads reverse these
 * steps and return null when no row exists, decryption fails or the data cannot be parsed. Writes
 * ignore conflicts, so the first value saved for a day or URL stays until deleteEntry or clearAll
 * removes it.
 */
package com.google.googlenav.friend.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import proto.HistoryProtoSchema;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import eventlog.ProtoCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

public class LocationHistoryStore {
  private final HistoryDbHelper dbHelper;
  private final ProtoCipher cipher;

  public LocationHistoryStore(Context context, ProtoCipher cipher) {
    dbHelper = new HistoryDbHelper(context);
    this.cipher = cipher;
  }

  /**
   * Empties both tables but keeps their schemas, so later saves work without recreating anything.
   */
  public void clearAll() {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.delete("location_history", null, null);
    db.delete("static_map_cache", null, null);
  }

  public synchronized void deleteEntry(CivilDay day) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    String whereClause = "start_time_millis= ?";
    // Entries are keyed by the day's millis, the same value that saveEntry stores and loadProto
    // queries.
    String[] whereArgs = { String.valueOf(day.getMillis()) };
    db.delete("location_history", whereClause, whereArgs);
  }

  public synchronized boolean saveEntry(CivilDay day, ProtoBuf entry) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    ContentValues insertableEntry = new ContentValues();
    insertableEntry.put("start_time_millis", Long.valueOf(day.getMillis()));
    try {
      byte[] data = cipher.encrypt(entry.toByteArray());
      insertableEntry.put("response_proto", data);
    } catch (IllegalStateException e) {
      // A failed encryption is reported as false and nothing is written.
      return false;
    }

    // 4 == SQLiteDatabase.CONFLICT_IGNORE
    long row = db.insertWithOnConflict("location_history", null, insertableEntry, 4);
    return row > -1;
  }

  public boolean saveMapImage(String url, BitmapDrawable image) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    ContentValues values = new ContentValues();
    // The URL is stored through the cipher's key encoding, so lookups must encode it the same way,
    // as loadMapImage does.
    values.put("static_map_url", cipher.encodeKey(url));
    byte[] imageBytes = toPngBytes(image);
    byte[] encryptedBytes = cipher.encrypt(imageBytes);
    values.put("static_image", encryptedBytes);
    // 4 == SQLiteDatabase.CONFLICT_IGNORE
    long row = db.insertWithOnConflict("static_map_cache", null, values, 4);
    return row > -1;
  }

  byte[] toPngBytes(BitmapDrawable image) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Bitmap map = image.getBitmap();
    // PNG is lossless, so the quality argument 100 does not change the output bytes.
    map.compress(Bitmap.CompressFormat.PNG, 100, os);
    return os.toByteArray();
  }

  ProtoBuf loadProto(CivilDay day) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    // Formatting with Locale.US keeps the millis digits in the SQL plain ASCII whatever the device
    // locale.
    String query = String.format(Locale.US, "SELECT %s FROM %s WHERE %s=%d", new Object[] { "response_proto", "location_history", "start_time_millis", Long.valueOf(day.getMillis()) });
    Cursor result = db.rawQuery(query, null);
    if (!result.moveToFirst()) {
      result.close();
      return null;
    }
    ProtoBuf proto = null;
    int protoIndex = result.getColumnIndex("response_proto");
    byte[] data = result.getBlob(protoIndex);

    // A null result means the blob could not be decrypted; the cursor is then closed and null
    // returned.
    byte[] plainData = cipher.decrypt(data);
    if (plainData != null) {
      try {
        proto = parseProto(plainData);
      } catch (IOException e) {
        // The finally block still closes the cursor on this early return.
        return null;
      } finally {
        result.close();
      }
    } else {
      result.close();
    }
    return proto;
  }

  public BitmapDrawable loadMapImage(String url) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    String query = buildMapImageQuery();
    Cursor result = db.rawQuery(query, new String[] { String.valueOf(cipher.encodeKey(url)) });
    if (!result.moveToFirst()) {
      result.close();
      return null;
    } else {
      int imageIndex = result.getColumnIndex("static_image");
      byte[] encryptedBytes = result.getBlob(imageIndex);
      byte[] plainBytes = cipher.decrypt(encryptedBytes);
      if (plainBytes == null) {
        result.close();
        return null;
      }
      Bitmap bitmap = BitmapFactory.decodeByteArray(plainBytes, 0, plainBytes.length);
      BitmapDrawable loadedImage = new BitmapDrawable(bitmap);
      result.close();
      return loadedImage;
    }
  }

  private static String buildMapImageQuery() {
    return String.format("SELECT %s FROM %s WHERE %s=?", new Object[] { "static_image", "static_map_cache", "static_map_url" });
  }

  /**
   * Parses with the HISTORY_RESPONSE schema; malformed bytes surface as an IOException, which
   * loadProto turns into null.
   */
  ProtoBuf parseProto(byte[] protoData) throws IOException {
    ProtoBuf proto = new ProtoBuf(HistoryProtoSchema.HISTORY_RESPONSE);
    return proto.parse(protoData);
  }
}
