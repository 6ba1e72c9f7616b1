/*
 * A history section that fetches its check-in list through the dialog host and shows one of four
 * states in a content view: loading, empty, error with retry, or the list. bind starts one load
 * when there are no items yet. ListLoadCallback later stores the items and clears the loading
 * flag. A later bind then rebuilds one CheckinItemAdapter per item, each with its own click and
 * delete listeners. Fields are package-visible because the callback and listeners read and change
 * them directly.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.dialog.HistoryDialogHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistorySectionView extends HistorySection {
  /** Adapter to display the items in the section as a ListView. */
  ListItemAdapter adapter;

  /** List of raw CheckinItems. */
  List items;

  private final Context context;

  /** Indicates whether the section is loading items. */
  boolean loading;

  final HistoryDialogHost host;

  public HistorySectionView(Context context, HistoryDialogHost diagHost) {
    this.context = context;
    host = diagHost;
    ArrayList list = Lists.newArrayList();
    // The adapter starts empty and is kept for the section's whole life; only its items are
    // replaced.
    adapter = new ListItemAdapter(context, null, list, 1);
  }

  @Override
  public String getTitle() {
    return Strings.get(653);
  }

  @Override
  public void bind(View view) {
    // With no items yet, a load starts only if none is in flight, so repeated binds during loading
    // send one request.
    if (items == null) {
      if (!loading) {
        loading = true;
        showLoading(view);
        loadItems(view);
      }
    } else {

      List list = buildItems();
      // An empty loaded list shows the empty message rather than an empty list.
      if (list.isEmpty()) {
        showEmpty(view);
      } else {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        showList(view);
      }
    }
  }

  final void showList(View view) {
    // State codes used by showState: 1 loading, 2 empty, 3 error, 4 list.
    showState(view, 4);

    ListView l = (ListView) view.findViewById(R.id.search_history_list);
    l.setAdapter(adapter);
    l.setItemsCanFocus(true);
  }

  final void showRetry(View view) {
    showState(view, 3);
    ((TextView) view.findViewById(R.id.search_history_error_message_text))
        .setText(Strings.get(622));
    ((Button) view.findViewById(R.id.search_history_error_reload_button))
        .setText(Strings.get(621));
  }

  private void showEmpty(View view) {
    showState(view, 2);
    ((TextView) view.findViewById(R.id.search_history_empty_message))
        .setText(Strings.get(628));
  }

  final void showLoading(View view) {
    showState(view, 1);
    ((TextView) view.findViewById(R.id.loading_label)).setText(Strings.get(604));
  }

  final void loadItems(View view) {
    host.loadList(new ListLoadCallback(this, view));
  }

  /**
   * All four layouts are hidden first, so at most one is visible afterwards. Any code other than 1
   * to 4 throws IllegalArgumentException, with every layout already hidden.
   */
  private void showState(View contentView, int viewToShow) {
    contentView.findViewById(R.id.search_history_loading_layout).setVisibility(View.GONE);
    contentView.findViewById(R.id.search_history_empty_layout).setVisibility(View.GONE);
    contentView.findViewById(R.id.search_history_error_layout).setVisibility(View.GONE);
    contentView.findViewById(R.id.search_history_list).setVisibility(View.GONE);

    switch (viewToShow) {
      case 2:
        contentView.findViewById(R.id.search_history_empty_layout).setVisibility(View.VISIBLE);
        break;

      case 3:
        contentView.findViewById(R.id.search_history_error_layout).setVisibility(View.VISIBLE);
        break;

      case 1:
        contentView.findViewById(R.id.search_history_loading_layout).setVisibility(View.VISIBLE);
        break;

      case 4:
        contentView.findViewById(R.id.search_history_list).setVisibility(View.VISIBLE);
        break;

      default:
        throw new IllegalArgumentException("viewToShow is invalid: " + viewToShow);
    }
  }

  @Override
  public void refresh() {
    // Redraws the rows from the adapter's current items without reloading.
    adapter.notifyDataSetChanged();
  }

  final List buildItems() {
    // items must be non-null here, or the loop throws NullPointerException. Each CheckinItem gets
    // fresh listeners bound to this section and to that item.
    List list = Lists.newArrayList();

    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      CheckinItem checkinitem = (CheckinItem) iterator.next();
      ItemDeleteListener deleteListener = new ItemDeleteListener(this, checkinitem);
      ItemClickListener clickListener = new ItemClickListener(this, checkinitem);
      list.add(new CheckinItemAdapter(checkinitem, context, deleteListener, clickListener));
    }

    return list;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    // Any two HistorySectionView instances are equal, so hashCode returns one constant to stay
    // consistent with equals.
    return (other instanceof HistorySectionView);
  }

  @Override
  public int hashCode() {
    return 42;
  }
}
