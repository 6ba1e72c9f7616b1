/*
 * Day entry for when no check-ins are available yet. bind hides the empty layout and the list,
 * then shows the loading layout with string 604, the same loading text that HistorySectionView
 * uses. The error layout's visibility is left unchanged.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.googlenav.Strings;

public class NoCheckinsSection extends HistoryEntry {

  public NoCheckinsSection(CivilDay day, Context c) {
    super(day, c);
  }

  @Override
  public void bind(View contentView) {
    contentView.findViewById(R.id.search_history_empty_layout).setVisibility(View.GONE);

    contentView.findViewById(R.id.search_history_list).setVisibility(View.GONE);

    showMessage(contentView);
  }

  private void showMessage(View contentView) {
    contentView.findViewById(R.id.search_history_loading_layout).setVisibility(View.VISIBLE);
    ((TextView) contentView.findViewById(R.id.loading_label)).setText(Strings.get(604));
  }
}
