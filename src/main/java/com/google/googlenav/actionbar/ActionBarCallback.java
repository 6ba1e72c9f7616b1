package com.google.googlenav.actionbar;

import ranked.Record;

/** A dialog's action-bar search (ActionBarState.setupSearch): a submitted query goes to it. */
public interface ActionBarCallback {
  Record resolveQuery(String query);

  boolean isActive();

  boolean onRecordSelected(Record record);

  void onClose();

  boolean onQuerySubmit(String query);
}
