package com.google.googlenav.actionbar;

import ranked.Record;

/** Answers the action bar's search box: the typed query, its suggestions and back. */
public interface ActionBarListener {

  /** Whether the search box may be opened. */
  boolean isSearchEnabled();

  /** The suggestion offered first for the typed text. */
  Record createSuggestion(String query);

  /** The query was submitted; whether it was handled here. */
  boolean onQuerySubmitted(String query);

  /** Back was pressed while the search box showed. */
  void onBackPressed();

  /** A suggestion was chosen; whether it was handled here. */
  boolean onSuggestionSelected(Record record);
}
