/*
 * Persists detected activities in an SQLite table through the LocationReportStore base class,
 * which calls toValues when storing and fromCursor for each row in readAll. Activity type names
 * are encrypted with the ProtoCipher on write and decrypted on read. Rows that fail to decode
 * raise ReportStoreException, which readAll catches and skips.
 */
package com.google.googlenav.friend.reporting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.android.location.clientlib.NlpActivity;
import com.google.android.location.clientlib.NlpActivity.ActivityType;

import eventlog.ProtoCipher;

/** A table to store NlpActivity objects.
 *
 */
public class ActivityDetectionStore extends LocationReportStore {
  private static final String TABLE_SQL = "CREATE TABLE activityDetections"
    + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
    + String.format(" '%s' BLOB,", "activityType")
    + String.format(" '%s' INTEGER", "timeMs")
    + ");";

  private ProtoCipher codec;
  private ActivityDetector detector;
  
  public ActivityDetectionStore(Context applicationContext, ProtoCipher codec,
      ActivityDetector detector) {
    // Keys rows by timeMs, caps the table at 1000 rows and, when usesExpiry is true, drops rows
    // older than 86400000 ms (one day) on each store.
    super(applicationContext, "activityDetections", "timeMs", 1000, 86400000L, TABLE_SQL);
    this.detector = detector;
    this.codec = codec;
  }


  /** Reads an activity stored in the given row. */
  public NlpActivity readActivity(Cursor cursor) throws ReportStoreException {
    ActivityType type = null;
    if (!cursor.isNull(cursor.getColumnIndex("activityType"))) {
      // A blob that doesn't decrypt, or that names no ActivityType constant, makes the whole row
      // invalid rather than yielding a null type.
      byte[] plain = codec.decrypt(cursor.getBlob(cursor.getColumnIndex("activityType")));
      String name = plain == null ? null : new String(plain, java.nio.charset.StandardCharsets.UTF_8);
      if (name == null) {
        throw new ReportStoreException();
      }
      try {
        type = ActivityType.valueOf(name);
      } catch (IllegalArgumentException e) {
        throw new ReportStoreException();
      }
    }

    // -1 marks a missing time; only rows with both a type and a time of zero or more produce an
    // activity.
    long time = -1;
    if (!cursor.isNull(cursor.getColumnIndex("timeMs"))) {
      time = cursor.getLong(cursor.getColumnIndex("timeMs"));
    }
    
    if (type != null && time > -1) {
      NlpActivity activity = new NlpActivity(type, -1, time);
      return activity;
    }
    throw new ReportStoreException();
  }

  /** Convert an NlpActivity to row values. */
  public ContentValues activityToValues(NlpActivity activity) {
    ContentValues values = new ContentValues();
    values.put("activityType", codec.encrypt(activity.getActivity().name()));
    values.put("timeMs", Long.valueOf(activity.a()));
    return values;
  }

  /** When true only activities older than a day are deleted on store; otherwise all stored
   *  activities are cleared first. */
  @Override
  public boolean usesExpiry() {
    // Ties retention to the detector's state at the moment each store runs.
    return detector.isDetecting();
  }


  @Override
  public ContentValues toValues(Object object) {
    return activityToValues((NlpActivity) object);
  }


  @Override
  public Object fromCursor(Cursor cursor) throws ReportStoreException {
    return readActivity(cursor);
  }
}
