package com.google.googlenav.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Read-only provider of local suggestions. A query's selectionArgs are {text, kind}; the kind
 * "History" answers the search history rows whose query starts with the text, newest first, in
 * COLUMNS order.
 */
public class LocalSuggestionProvider extends ContentProvider {

  public static final Uri a =
      Uri.parse("content://com.google.android.maps.LocalSuggestionProvider");

  /** 0 row id, 1 and 2 text lines, 3 query, 4 intent data, 5 and 6 coordinates, 7 timestamp. */
  public static final String[] COLUMNS = new String[] {
    "_id",
    SearchManager.SUGGEST_COLUMN_TEXT_1,
    SearchManager.SUGGEST_COLUMN_TEXT_2,
    SearchManager.SUGGEST_COLUMN_QUERY,
    SearchManager.SUGGEST_COLUMN_INTENT_DATA,
    "latitude",
    "longitude",
    "timestamp",
  };

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    if (selectionArgs == null || selectionArgs.length < 2
        || !"History".equals(selectionArgs[1])) {
      return null;
    }
    String text = selectionArgs[0] == null ? "" : selectionArgs[0];
    Cursor history = getContext().getContentResolver().query(
        SearchHistoryProvider.suggestionsUri, null, "data1 LIKE ?",
        new String[] { text + "%" }, null);
    return history == null ? null : new HistorySuggestionCursor(history);
  }

  @Override
  public String getType(Uri uri) {
    return SearchManager.SUGGEST_MIME_TYPE;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}
