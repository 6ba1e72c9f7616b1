/*
 * Creates and versions the SQLite database behind the history store: one table of response blobs
 * keyed by start time in millis, and one of image blobs keyed by map URL.
 */
package com.google.googlenav.friend.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HistoryDbHelper extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "google_latitude_history.db";

  private static final String CREATE_LOCATION_TABLE = "CREATE TABLE location_history ("
      + String.format(" '%s' BLOB,", new Object[] { "response_proto" })
      + String.format(" '%s' INTEGER,", new Object[] { "start_time_millis" })
      + String.format(" PRIMARY KEY ( '%s' )", new Object[] { "start_time_millis" }) + ");";

  private static final String CREATE_MAP_TABLE = "CREATE TABLE static_map_cache ("
      + String.format(" '%s' BLOB,", new Object[] { "static_image" })
      + String.format(" '%s' STRING,", new Object[] { "static_map_url" })
      + String.format(" PRIMARY KEY ( '%s' )", new Object[] { "static_map_url" }) + ");";

  public HistoryDbHelper(Context context) {
    // Version 8; opening a database saved under a lower version makes Android call onUpgrade.
    super(context, DATABASE_NAME, null, 8);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CREATE_LOCATION_TABLE);
    db.execSQL(CREATE_MAP_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(String.format("DROP TABLE IF EXISTS %s;", new Object[] { "location_history" }));
    db.execSQL(String.format("DROP TABLE IF EXISTS %s;", new Object[] { "static_map_cache" }));
    onCreate(db);
  }
}
