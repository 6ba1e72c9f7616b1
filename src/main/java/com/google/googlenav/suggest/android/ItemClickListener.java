/*
 * Records a chosen suggestion in the search history and then takes the view out of its active
 * state.
 */
package com.google.googlenav.suggest.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import text.StringFormat;
import ranked.SearchHistory;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final BaseSuggestView view;

  
  ItemClickListener(BaseSuggestView view) {
    this.view = view;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View itemView, int position, long id) {
    // find the query string
    CharSequence str = "";

    if (itemView != null) {
      TextView textView =
          (TextView) itemView.findViewById(android.R.id.text1);
      if (textView != null) {
        str = textView.getText();
      }
      // An empty first line falls back to the second line. A null item view leaves the text empty.
      if (str.length() == 0) {
        textView = (TextView) itemView.findViewById(android.R.id.text2);
        if (textView != null) {
          str = textView.getText();
        }
      }
    }

    SearchHistory history = SearchHistory.getInstance();
    history.addQuery(str.toString(), "d");

    // The selection is stored under the normalized text and the clicked position, then flushed at
    // once.
    history.recordSelection(StringFormat.normalize(str.toString()), position, 0);
    history.flush();
    view.hideKeyboard();
    // Clearing focusActive makes SuggestCursorAdapter ignore further data changes until the view
    // is activated again.
    view.focusActive = false;
    view.setSpinning(false);
  }

}
