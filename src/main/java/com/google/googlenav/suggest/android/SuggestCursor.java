package com.google.googlenav.suggest.android;

import android.app.SearchManager;
import android.os.Bundle;

import com.google.googlenav.provider.SuggestBaseCursor;
import ranked.RankedList;
import ranked.Record;
import ranked.SearchHistory;
import ranked.SuggestQuery;
import ranked.SuggestResultsListener;

/**
 * The results of a query for suggestions.
 */
public class SuggestCursor extends SuggestBaseCursor implements SuggestResultsListener {
  
  /**
   * String array of columns to be returned.
   */
  public static final String[] COLUMNS =
  new String[] {
    "_id", // Special column needed for ListViews
    SearchManager.SUGGEST_COLUMN_TEXT_1,
    SearchManager.SUGGEST_COLUMN_TEXT_2,
    SearchManager.SUGGEST_COLUMN_QUERY,
    SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
    SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
    SearchManager.SUGGEST_COLUMN_INTENT_DATA,
    SearchManager.SUGGEST_COLUMN_ICON_1,
    SearchManager.SUGGEST_COLUMN_FLAGS,
    "_completion",
  };

  /**
   * results of search.  
   */
  private volatile RankedList data; // needs volatile to detect differences.

  /**
   * Bundle to provide a search in progress flag.
   */
  private Bundle extras;

  /**
   * Latest results, shown on the next requery.
   */
  private RankedList query = new RankedList();

  /**
   * Flag for a query in progress.
   * Set to false if the suggest is considered complete.
   */
  private boolean inProgress = false;

  /**
   * Constructs an instance of SuggestCursor.
   */
  public SuggestCursor() {
    // Register for streaming suggest results.
    SearchHistory.getInstance().addListener(this);
  }

  /**
   * {@inheritDoc}
   * 
   * Rebuilds results.
   */
  @Override
  public synchronized boolean requery() {
    // Equal lists and an unchanged flag mean there is nothing new to show.
    if (query.equals(data)
        && (getExtras().getBoolean(SearchManager.CURSOR_EXTRA_KEY_IN_PROGRESS) ==
          inProgress)) {
      // Nothing changed since the last requery.
      return true;
    }

    // New results become visible only here, not when they arrive.
    setData(query);
    getExtras().putBoolean(
        SearchManager.CURSOR_EXTRA_KEY_IN_PROGRESS,
        inProgress);

    return super.requery();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized void setResults(RankedList query, boolean endOfResult) {
    // endOfResult false keeps the cursor marked in progress.
    this.inProgress = !endOfResult;
    this.query = query;

    // Tells observers to requery. data itself changes only in requery().
    onChange(false);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() {
    // Does not really close since we use streaming results.
  }

  private void setData(RankedList data) {
    this.data = data;
  }

  public void submitQuery(SuggestQuery query) {
    SearchHistory.getInstance().startQuery(query);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized int getCount() {
    // Zero rows before the first requery.
    if (data == null) {
      return 0;
    }
    return data.size();
  }

  /** {@inheritDoc} */
  @Override
  public String[] getColumnNames() {
    return COLUMNS;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized String getString(int column) {
    String result = null;
    // mPos -1 is before the first row. Columns 0, 5 and 8 return null. Column 9 gives "" only for
    // provider 7, otherwise null, so BaseSuggestView falls back.
    if (mPos != -1 && mPos < data.size()) {
      // get the item and return the value
      Record suggestion = getSuggestion(mPos);
      switch (column) {
        case 1:
          result = suggestion.getTitle();
          break;
        case 2:
          result = suggestion.getSubtitle();
          break;
        case 3:
          result = suggestion.getQuery();
          break;
        case 4:
          result = suggestion.getExtraData(mPos);
          break;
        case 6:
          result = suggestion.getIntentData();
          break;
        case 7:
          result =
            suggestion.getIcon();
          break;
        case 9:
          if (suggestion.getProvider() == 7) {
            result = "";
          }
          break;
        default:
          break;
      }
    }

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public int getInt(int arg0) {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public long getLong(int column) {
    if (column != 0) {
      throw new UnsupportedOperationException();
    }
    // Column 0 is "_id", and the row id is the row position.
    return mPos;
  }

  /**
   * Retrieve the suggestion at a given index.
   * 
   * @param index position on the list.
   * @return the suggestion at the given index.
   */
  public Record getSuggestion(int index) {
    // index must be below data.size().
    return data.getItem(index);

  }

  /**
  * {@inheritDoc} Holds the in progress flag.
  */
  @Override
  public Bundle getExtras() {
    // Created lazily and kept for the cursor's life, so the flag written by requery() and query()
    // is the one refreshSpinner() reads.
    if (extras == null) {
      extras = new Bundle();
    }
    return extras;
  }
}
