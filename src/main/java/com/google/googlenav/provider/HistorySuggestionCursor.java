/*
 * Presents a search-history cursor under the suggestion column positions. Column 1 reads
 * displayQuery, 3 reads data1, 5 and 6 read latitude and longitude, and 7 reads timestamp. Before
 * each read, every getter moves the wrapped cursor back to mPos.
 */
package com.google.googlenav.provider;

import android.database.Cursor;

class HistorySuggestionCursor extends SuggestionCursorWrapper {
  private final int queryColumn;
  private final int displayQueryColumn;
  private final int latitudeColumn;
  private final int longitudeColumn;
  private final int timestampColumn;

  public HistorySuggestionCursor(Cursor cursor) {
    super(cursor);
    // getColumnIndexOrThrow fails the constructor if the source cursor lacks any of these five
    // columns.
    queryColumn = cursor.getColumnIndexOrThrow("data1");
    displayQueryColumn = cursor.getColumnIndexOrThrow("displayQuery");
    latitudeColumn = cursor.getColumnIndexOrThrow("latitude");
    longitudeColumn = cursor.getColumnIndexOrThrow("longitude");
    timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
  }

  @Override
  public String getString(int column) {
    String result = null;
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      if (column == 3) { // Query
        result = this.cursor.getString(queryColumn);
      } else if (column == 1) { // First text line
        result = this.cursor.getString(displayQueryColumn);
      }
    }
    return result;
  }

  @Override
  public int getInt(int column) {
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      if (column == 5) {
        return this.cursor.getInt(latitudeColumn);
      } else if (column == 6) {
        return this.cursor.getInt(longitudeColumn);
      }
    }

    // Returned when there is no current row or the column is not 5 or 6; it matches the table's
    // latitude and longitude default.
    return 200000000;
  }
  
  @Override
  public long getLong(int column) {
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      if (column == 7) {
        return this.cursor.getLong(timestampColumn);
      }
    }

    return 0;
  }
}
