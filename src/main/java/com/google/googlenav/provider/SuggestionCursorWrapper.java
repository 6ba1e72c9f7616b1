package com.google.googlenav.provider;

import android.database.Cursor;

/**
 * A delegating cursor that exposes another cursor under the suggestion
 * column names, reading the row id from its "_id" column.
 */
abstract class SuggestionCursorWrapper extends SuggestBaseCursor {
  protected final Cursor cursor;
  private final int idColumn;

  public SuggestionCursorWrapper(Cursor cursor) {
    this.cursor = cursor;
    this.idColumn = this.cursor.getColumnIndexOrThrow("_id");
  }

  @Override
  public int getCount() {
    return cursor.getCount();
  }

  @Override
  public String[] getColumnNames() {
    return LocalSuggestionProvider.COLUMNS;
  }

  // Subclasses to override getInt and getString

  @Override
  public long getLong(int column) {
    // The wrapped cursor is moved to this cursor's position before every read. Column 0 is the
    // _id; before the first move, or for other columns, the result is 0.
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      if (column == 0) {
        return this.cursor.getLong(idColumn);
      }
    }

    return 0;
  }

  @Override
  public void close() {
    // Closing this cursor also closes the wrapped one, which this wrapper owns.
    super.close();
    cursor.close();
  }
}
