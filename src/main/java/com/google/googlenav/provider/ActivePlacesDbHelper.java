/*
 * Creates and versions a SQLite database with a single places table. Upgrading from version 1 adds
 * the latitude and longitude columns and keeps existing rows. Every other version change drops the
 * table and rebuilds it empty.
 */
package com.google.googlenav.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Provides access to a database of active places, where {@code _id} is the
 * primary key.
 */
class ActivePlacesDbHelper extends SQLiteOpenHelper {

  public ActivePlacesDbHelper (Context context) {
    // SQLiteOpenHelper calls onCreate for a new database file, and onUpgrade when the stored
    // version differs from 2.
    super(context, "local_active_places.db", null, 2);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE places (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "type INTEGER, name TEXT, address TEXT, lastUpdated INTEGER, " +
        "latitude INTEGER DEFAULT 200000000, " +
        "longitude INTEGER DEFAULT 200000000" +
        ");");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only the step from version 1 keeps data; any other path drops the places table and loses all
    // its rows.
    if (oldVersion == 1 && newVersion > oldVersion) {
      db.execSQL("ALTER TABLE places ADD COLUMN latitude INTEGER DEFAULT "
          + "200000000");
      db.execSQL("ALTER TABLE places ADD COLUMN longitude INTEGER DEFAULT "
          + "200000000");
    } else {
      db.execSQL("DROP TABLE IF EXISTS places");
      onCreate(db);
    }
  }
}
