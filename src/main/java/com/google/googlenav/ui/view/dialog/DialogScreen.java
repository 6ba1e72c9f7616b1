package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.apps.maps.R;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import net.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A results layer's list shown as a dialog: the rows loaded for its results; a tap on one asks
 * the layer to open that item (action 700 with the row's index).
 */
public class DialogScreen extends BaseDialog implements Callback {
  private final List rows = new ArrayList();
  private ListItemAdapter adapter;

  public DialogScreen(ParentScreen parent) {
    super(parent);
  }

  @Override
  public void onLoaded(List items) {
    rows.clear();
    rows.addAll(items);
    if (adapter != null) {
      adapter.setItems(rows);
    }
  }

  @Override
  protected View createContentView() {
    ListView list = (ListView) getLayoutInflater().inflate(R.layout.listingview, null);
    adapter = new ListItemAdapter(getContext(), parent, rows, 1);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> view, View row, int position, long id) {
        parent.handleAction(700, position, null);
      }
    });
    return list;
  }
}
