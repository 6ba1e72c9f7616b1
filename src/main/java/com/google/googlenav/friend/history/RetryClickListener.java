/*
 * Reload-button handler: when the section has no load in flight, it starts a new load and shows
 * the loading state in the callback's view.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final ListLoadCallback callback;

  RetryClickListener(ListLoadCallback clb) {
    callback = clb;
  }

  @Override
  public void onClick(View view) {
    if (!callback.section.loading) {
      callback.section.loadItems(callback.view);
      callback.section.showLoading(callback.view);
    }
  }
}
