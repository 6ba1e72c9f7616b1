package com.google.googlenav.provider;

import android.database.AbstractCursor;

/**
 * Base of the suggestion cursors: subclasses answer getCount, getColumnNames, getString, getInt and
 * getLong; the other typed reads follow from those.
 */
public abstract class SuggestBaseCursor extends AbstractCursor {

  @Override
  public short getShort(int column) {
    return (short) getInt(column);
  }

  @Override
  public float getFloat(int column) {
    return getLong(column);
  }

  @Override
  public double getDouble(int column) {
    return getLong(column);
  }

  /** A column reads as null when it has no text. */
  @Override
  public boolean isNull(int column) {
    return getString(column) == null;
  }
}
