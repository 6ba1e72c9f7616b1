/*
 * Posted by SuggestCursorAdapter after data changes, and reruns the view's filter-complete logic
 * with the adapter's current item count.
 */
package com.google.googlenav.suggest.android;

import android.widget.ListAdapter;

class FilterCompleteRunnable implements Runnable {

  final BaseSuggestView view;
  FilterCompleteRunnable(BaseSuggestView view) {
    this.view = view;
  }
  @Override
  public void run() {
    ListAdapter adapter = view.getAdapter();
    // With no adapter set, nothing is shown or dismissed.
    if (adapter != null) {
      view.onFilterComplete(adapter.getCount());
    }
  }

}
