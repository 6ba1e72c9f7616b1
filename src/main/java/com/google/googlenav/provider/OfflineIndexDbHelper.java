/*
 * Creates the offline feature index as two linked tables. An FTS3 table holds the searchable label
 * and details text, and a plain table holds tile, shard, feature, location and rank values. A row
 * in each shares one id: the indexed docid equals the non-indexed rowid. A delete trigger removes
 * the indexed row whenever its non-indexed row is deleted. Any version change drops everything and
 * recreates the schema empty.
 */
package com.google.googlenav.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens access to a local search sqlite index database.
 */
class OfflineIndexDbHelper extends SQLiteOpenHelper {

  static final String INDEXED_TABLE      = "features_indexed";
  static final String NONINDEXED_TABLE      = "features_nonindexed";

  private static final int DATABASE_VERSION = 3;
  private static final String DATABASE_NAME = "offline_feature_index.db";

  public OfflineIndexDbHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The fts3 virtual table supports full-text matching; its docid is set explicitly by inserts
    // so it equals the non-indexed rowid.
    db.execSQL("CREATE VIRTUAL TABLE " + INDEXED_TABLE + " USING fts3("
        + OfflineIndexProvider.LABEL + " TEXT, "
        + OfflineIndexProvider.DETAILS + " TEXT" + ");");

    db.execSQL("CREATE TABLE " + NONINDEXED_TABLE + " ("
        + OfflineIndexProvider.Table.TILE_TYPE + " INTEGER, "
        + OfflineIndexProvider.Table.SHARD_ID + " INTEGER, "
        + OfflineIndexProvider.Table.TILE_KEY + " INT8, "
        + OfflineIndexProvider.Table.FEATURE_ID + " TEXT, "
        + OfflineIndexProvider.Table.LATITUDE + " INTEGER, "
        + OfflineIndexProvider.Table.LONGITUDE + " INTEGER, "
        + OfflineIndexProvider.COL_RANK + " INTEGER" + ");");

    // Fires before each deleted non-indexed row; old.rowid is that row's id, which removes the
    // matching docid row from the text table.
    db.execSQL("CREATE TRIGGER features_cascade_delete"
        + " BEFORE DELETE ON features_nonindexed"
        + " BEGIN"
        + " DELETE FROM features_indexed WHERE docid=old.rowid;"
        + " END;");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Drop all of the tables and recreate.
    db.execSQL("DROP TABLE IF EXISTS " + INDEXED_TABLE + ";");
    db.execSQL("DROP TABLE IF EXISTS " + NONINDEXED_TABLE + ";");
    db.execSQL("DROP TRIGGER IF EXISTS features_cascade_delete;");
    // onCreate uses plain CREATE statements, so both tables must already be dropped or it fails.
    onCreate(db);
  }
}
