package com.google.googlenav.ui.view.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both directions fields: each edit is read back into the route state, and the suggest
 * context follows the state.
 */
class SuggestTextWatcher implements TextWatcher {
  final SuggestActivity activity;

  SuggestTextWatcher(SuggestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    activity.syncQueriesFromViews();
    activity.updateFocusRequest();
  }
}
