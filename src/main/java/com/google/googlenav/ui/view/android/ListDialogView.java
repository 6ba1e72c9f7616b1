/*
 * Shows each entry of a friend record as a row in a list dialog titled from string 797.
 * createContentView builds one ProtoItemRow per entry, each sharing one ActionHandler, and stores
 * the adapter so refreshData can redraw the list later.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ListView;

import app.ui.callbacks.Callback;
import app.ui.list.ProtoItemRow;

import com.google.common.collect.Lists;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.ActionHandler;
import com.google.googlenav.ui.view.dialog.BaseListDialog;
import com.google.googlenav.ui.wizard.ActivityHost;

import java.util.List;

/**
 * Shows the entries of a {@link FriendRecord} in a list dialog.
 */
public class ListDialogView extends BaseListDialog implements Callback {

  private final ActivityHost wizard;
  private final FriendRecord model;
  private final ActionHandler listener;
  private ListItemAdapter adapter;

  /**
   * @param wizard The wizard state manager
   * @param model The data model
   */
  public ListDialogView(ActivityHost wizard, FriendRecord model) {
    this.wizard = wizard;
    this.model = model;
    // One handler, made from the wizard's controller, is shared by every row.
    listener = new ActionHandler(wizard.getController());
  }

  /**
   * @see BaseListDialog#getTitle
   */
  @Override
  public String getTitle() {
    // Upper-casing uses the default locale.
    return Strings.get(797).toUpperCase();
  }

  /**
   * @see BaseListDialog#createContentView()
   */
  @Override
  protected View createContentView() {
    List items = buildItems();

    View result = getLayoutInflater().inflate(R.layout.list_dialog, null);
    ListView list = (ListView) result.findViewById(R.id.list);

    // Stored in a field because refreshData needs it; it stays null until the content view is
    // created.
    adapter = new ListItemAdapter(getContext(), null, items, 1);
    list.setAdapter(adapter);
    list.setItemsCanFocus(true);
    list.setVisibility(View.VISIBLE);

    return result;
  }

  List buildItems() {
    int numStates = model.getEntryCount();
    List items = Lists.c(numStates);
    for (int i = 0; i < numStates; i++) {
      // Each row gets its entry index i, the shared handler, the wizard, the model and this dialog
      // as its Callback.
      items.add(new ProtoItemRow(
          model.getEntry(i),
          i,
          listener,
          wizard,
          model,
          this));
    }
    return items;
  }

  /**
   * @see app.ui.callbacks.Callback#refreshData
   */
  @Override
  public void refreshData() {
    // Redraws the rows from the adapter's current items; valid only after createContentView has
    // run.
    adapter.notifyDataSetChanged();
  }
}
