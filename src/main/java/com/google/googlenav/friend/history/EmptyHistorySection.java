/*
 * A day entry with no history. bind hides the list and loading layouts and shows the empty layout.
 * Its message is string 630, filled with the inherited day key's display string.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.Strings;

import text.StringFormat;

public class EmptyHistorySection extends HistoryEntry {
  public EmptyHistorySection(CivilDay day, Context c) {
    super(day, c);
  }

  @Override
  public void bind(View contentView) {
    ((ListView) contentView.findViewById(R.id.search_history_list)).setVisibility(View.GONE);
    // The error layout's visibility is not changed by this bind.
    contentView.findViewById(R.id.search_history_loading_layout).setVisibility(View.GONE);
    contentView.findViewById(R.id.search_history_empty_layout).setVisibility(View.VISIBLE);
    ((TextView) contentView.findViewById(R.id.search_history_empty_message))
            .setText(
                    StringFormat.format(
                            Strings.get(630), new String[] {key.toDisplayString(context)}));
  }
}
