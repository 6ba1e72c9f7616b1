/*
 * Delivers the result of a list load back to its section and content view.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.Button;

import java.util.List;

class ListLoadCallback implements ListCallback {
  final HistorySectionView section;
  final View view;

  ListLoadCallback(HistorySectionView hsv, View view) {
    section = hsv;
    this.view = view;
  }

  @Override
  public void onLoaded(List items) {
    // Clearing loading first lets a later bind or retry start another load. The list state is
    // shown even when items is empty.
    section.loading = false;
    section.items = items;
    section.adapter.setItems(section.buildItems());
    section.adapter.notifyDataSetChanged();
    section.showList(view);
  }

  @Override
  public void onNoData() {
    section.loading = false;
    // With no data, the error layout appears. Its reload button gets a RetryClickListener holding
    // this callback, so a retry reuses the same section and view.
    section.showRetry(view);
    ((Button) view.findViewById(R.id.search_history_error_reload_button))
        .setOnClickListener(new RetryClickListener(this));
  }
}
