package com.google.googlenav.friend.reporting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Lists;
import com.google.googlenav.common.Config;

import java.util.List;

/** An abstract saved storage for objects kept in a sqlite table. It handles opening the db,
 * creating the correct table, saving and reading objects from it.
 */
public abstract class LocationReportStore {
  private static final Object LOCK = new Object();

  final String tableName;
  private final long maxAgeMs;
  private final String timeColumn;
  private int maxRows;
  private final StoreDbHelper helper;
  final String createSql;

  protected abstract ContentValues toValues(Object object) throws ReportStoreException;
  protected abstract Object fromCursor(Cursor cursor) throws ReportStoreException;
  protected abstract boolean usesExpiry();

  public LocationReportStore(Context context, String tableName, String timeColumn, int maxRows,
      long maxAgeMs, String createSql) {
    this.helper = new StoreDbHelper(this, context, tableName);
    this.tableName = tableName;
    this.maxRows = maxRows;
    this.timeColumn = timeColumn;
    this.maxAgeMs = maxAgeMs;
    this.createSql = createSql;
  }

  /** Stores the object and returns whether the insert succeeded. */
  public boolean store(Object r) throws ReportStoreException {
    synchronized(LOCK) {
      try {
        ensureConfigured();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        if (!usesExpiry()) {
          deleteBefore(-1, db);
        } else {
          deleteBefore(System.currentTimeMillis() - maxAgeMs, db);
        }
        while (countRows(db) >= maxRows) {
          removeOldest(db);
        }
        long rowId = db.insert(tableName, null, toValues(r));
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return rowId > -1;
      } catch (SQLException e) {
        throw new ReportStoreException(e);
      }
    }
  }

  /** Return all currently stored objects */
  public List readAll() throws ReportStoreException {
    synchronized(LOCK) {
      try {
        ensureConfigured();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("select * from " + tableName, null);
        cursor.moveToFirst();
        List reports = Lists.a();
        while(!cursor.isAfterLast()) {
          try {
            Object report = fromCursor(cursor);
            if (report != null) {
              reports.add(report);
            }
          } catch (ReportStoreException e) {
            // Ignore invalid objects.
          }
          cursor.moveToNext();
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return reports;
      } catch (SQLException e) {
        throw new ReportStoreException(e);
      }
    }
  }

  /** Delete all reports with a time at or before the given time in millis; a negative value
   * deletes all reports.
   */
  public void deleteOlderThan(long ageMillis) throws ReportStoreException {
    synchronized(LOCK) {
      try {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        deleteBefore(ageMillis, db);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
      } catch (SQLException e) {
        throw new ReportStoreException(e);
      }
    }
  }

  public void clear() throws ReportStoreException {
    deleteOlderThan(-1);
  }

  /** Delete the reports that have the oldest time. */
  private void removeOldest(SQLiteDatabase db) {
    long oldestTime = db.compileStatement(String.format("SELECT min(%s) FROM %s", timeColumn,
        tableName)).simpleQueryForLong();
    String[] bindings = new String[] { String.valueOf(oldestTime) };
    db.delete(tableName, String.format("%s = ?", timeColumn), bindings);
  }

  /** Count the number of reports currently in the db */
  private long countRows(SQLiteDatabase db) {
    return db.compileStatement("SELECT count(*) FROM " + tableName).simpleQueryForLong();
  }

  /** Deletes all records with a time at or before the given stamp, or all records if it is
   * negative. */
  private void deleteBefore(long stamp, SQLiteDatabase db) {
    if(stamp < 0) {
      db.delete(tableName, null, null);
    } else {
      String[] bindings = new String[] { String.valueOf(stamp) };
      db.delete(tableName, timeColumn +  " <= ?", bindings);
    }
  }

  private void ensureConfigured() {
    // Only queries the configuration; the result is not used.
    if (Config.getInstance() != null) {
    }
  }
}
