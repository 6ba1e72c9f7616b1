// Stand-in for the device's Google services settings provider (authority
// com.google.android.gsf.gservices), which Gservices.getString queries. Each key's value is the
// system property "gservices.<key>"; keys without one have no row. Tests and the start runner
// register it with Robolectric.setupContentProvider.
package com.google.android.gsf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class GservicesProvider extends ContentProvider {
  public static final String AUTHORITY = "com.google.android.gsf.gservices";

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] keys, String order) {
    MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
    for (String key : keys) {
      String value = System.getProperty("gservices." + key);
      if (value != null) {
        cursor.addRow(new Object[] {key, value});
      }
    }
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}
