/*
 * Creates and upgrades the search-history database, whose single suggestions table is at version
 * 8. Stored versions below 4 are dropped and rebuilt. Versions 4 to 7 apply each missing step in
 * order and keep their rows. For example, upgrading from 5 drops the old history table, adds
 * latitude and longitude, then adds timestamp.
 */
package com.google.googlenav.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local search history database.
 */
class SearchHistoryDbHelper extends SQLiteOpenHelper {

  public SearchHistoryDbHelper(Context context) {
    super(context, "search_history.db", null, 8);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE suggestions ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "data1 TEXT, "
        + "singleResult INTEGER, "
        + "displayQuery TEXT, "
        + "latitude INTEGER DEFAULT 200000000, "
        + "longitude INTEGER DEFAULT 200000000, "
        + "timestamp INTEGER" + ");");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // If the stored version is not below the new one, nothing changes.
    if (oldVersion < newVersion) {
      if (oldVersion < 4) {
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS suggestions");
        onCreate(db);
      } else {
        if (oldVersion < 5) {
          db.execSQL("ALTER TABLE suggestions ADD COLUMN displayQuery"
              + " TEXT");
        }
        if (oldVersion < 6) {
          db.execSQL("DROP TABLE IF EXISTS history");
        }
        // Existing rows take the 200000000 default in both new columns.
        if (oldVersion < 7) {
          db.execSQL("ALTER TABLE suggestions ADD COLUMN latitude "
              + "INTEGER DEFAULT 200000000");
          db.execSQL("ALTER TABLE suggestions ADD COLUMN longitude "
              + "INTEGER DEFAULT 200000000");
        }
        // No default is given, so rows that existed before this step have a null timestamp.
        if (oldVersion < 8) {
          db.execSQL("ALTER TABLE suggestions ADD COLUMN "
              + "timestamp INTEGER");
        }
      }
    }
  }
}
