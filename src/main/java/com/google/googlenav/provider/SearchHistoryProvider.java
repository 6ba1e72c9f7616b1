/*
 * Stores past searches in the suggestions table and returns them, newest first. recordSearch hands
 * a SearchHistoryInsertTask to a background task, and that task calls back into insert through the
 * resolver. Each successful insert trims the table to its 20 newest rows by _id. Delete works only
 * on the collection URI, and update always throws. hasSuggestion gives the insert task a duplicate
 * check through the same resolver.
 */
package com.google.googlenav.provider;

import geo.LatLng;

import tasks.BackgroundTask;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.google.googlenav.TaskExecutor;

/**
 * Content provider that saves searches and shows them back up as suggestions.
 */
public class SearchHistoryProvider extends ContentProvider {

  public static final Uri suggestionsUri = Uri.parse("content://"
      + "com.google.android.maps.SearchHistoryProvider/suggestions");

  /**
   * Match codes for the collection and single-row URIs; insert and query accept only these two.
   */
  private static final int SUGGESTIONS = 2;
  private static final int SUGGESTION_ITEM = 3;

  private UriMatcher uriMatcher;
  private SearchHistoryDbHelper dbHelper;

  @Override
  public boolean onCreate() {
    uriMatcher = new UriMatcher(1);
    uriMatcher
        .addURI(suggestionsUri.getAuthority(), "suggestions", SUGGESTIONS);
    uriMatcher.addURI(suggestionsUri.getAuthority(), "suggestions/#",
        SUGGESTION_ITEM);
    dbHelper = new SearchHistoryDbHelper(getContext());
    return true;
  }

  @Override
  public int delete(Uri uri, String where, String[] selectionArgs) {
    int changed = 0;

    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Only the exact collection URI deletes rows; a single-item URI deletes nothing and returns 0,
    // yet the change notification still fires.
    if (uri.equals(suggestionsUri)) {
      changed = db.delete("suggestions", where, selectionArgs);
    }

    getContext().getContentResolver().notifyChange(uri, null);
    return changed;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  // Deletes all but the newest "limit" rows; a limit of 0 deletes all rows.
  private void trimSuggestions(ContentResolver cr, String table, Uri uri,
      int limit) {
    if (limit < 0) {
      throw new IllegalArgumentException();
    }

    // With limit 20, the subquery orders ids newest first and skips 20; in SQLite, LIMIT -1 means
    // no limit, so every older row is selected. With 25 rows, the 5 lowest ids are deleted. A
    // limit of 0 passes a null where clause, which deletes all rows. The call goes through the
    // resolver, so it reaches delete above with the collection URI.
    cr.delete(uri, (limit > 0) ? ("_id IN (SELECT _id FROM " + table
        + " ORDER BY _id DESC"
        + " LIMIT -1 OFFSET " + String.valueOf(limit) + ")")
        : null, null);
  }

  @Override
  public Uri insert(Uri uri, final ContentValues values) {
    int match = uriMatcher.match(uri);
    String table;
    Uri contentUri;

    if (match == SUGGESTIONS || match == SUGGESTION_ITEM) {
      table = "suggestions";
      contentUri = suggestionsUri;
    } else {
      throw new SQLException("Unknown table " + uri);
    }

    SQLiteDatabase db = dbHelper.getWritableDatabase();
    ContentResolver cr = getContext().getContentResolver();
    long rowId = db.insert(table, table, values);
    // SQLiteDatabase.insert returns -1 on failure, so a nonpositive id is reported as an
    // SQLException.
    if (rowId > 0) {
      // Limit the number of suggestions per table
      trimSuggestions(cr, table, contentUri, 20);

      Uri insertUri = ContentUris.withAppendedId(contentUri, rowId);
      cr.notifyChange(insertUri, null);
      return insertUri;
    } else {
      throw new SQLException("Failed to insert row into " + uri);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {

    final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    if (sortOrder == null) {
      // The default order puts the most recently inserted rows first.
      sortOrder = "_id desc";
    }

    int match = uriMatcher.match(uri);
    if (match == SUGGESTIONS || match == SUGGESTION_ITEM) {
      queryBuilder.setTables("suggestions");
    } else {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }

    if (match == SUGGESTION_ITEM) { // URI references a single row.
      // The "#" pattern matched, so path segment 1 is numeric before it is added to the where
      // clause.
      queryBuilder.appendWhere("_id = "
          + uri.getPathSegments().get(1));
    }

    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor c = queryBuilder.query(db, projection, selection, selectionArgs,
        null, null, sortOrder);
    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  @Override
  public int update(Uri uri, ContentValues values, String where,
      String[] selectionArgs) {
    // Rows are only ever replaced by delete-then-insert in SearchHistoryInsertTask, never changed
    // in place.
    throw new UnsupportedOperationException("No updates allowed.");
  }

  /** Records the current query in the suggestion ContentProvider */
  public static void recordSearch(final Context context,
      final String normalizedQuery, final String displayQuery,
      final LatLng center) {
    // The write happens later on the TaskExecutor, so recordSearch returns before the row exists.
    // normalizedQuery becomes the task's raw query, which the task normalizes again.
    BackgroundTask task = new BackgroundTask(
        TaskExecutor.getInstance(),
        new SearchHistoryInsertTask(displayQuery, normalizedQuery, context,
            center));
    task.start();
  }

  /**
   * True when at least one row's data1 equals the argument; the finally block closes the cursor on
   * both returns.
   */
  static boolean hasSuggestion(Context context, final String normalizedQuery) {
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(
          suggestionsUri,
          null,
          "data1=?",
          new String[] { normalizedQuery },
          "");
      if (null != cursor && 0 < cursor.getCount()) {
        return true;
      }
      return false;
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
  }
}
