/*
 * Opens one SQLite database file per store table, named after that table, and builds its schema
 * from the owning store's createSql the first time the file is opened. Any version change drops
 * the table, discarding all stored rows.
 */
package com.google.googlenav.friend.reporting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoreDbHelper extends SQLiteOpenHelper {
  final LocationReportStore owner; 
  public StoreDbHelper(LocationReportStore owner, Context context, String tableName) {
    super(context, String.format("google_latitude_%s.db", tableName), null, 17);
    this.owner = owner;
  }
  
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(owner.createSql);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(String.format("DROP TABLE IF EXISTS %s;", owner.tableName));
    onCreate(db);
  }
}
