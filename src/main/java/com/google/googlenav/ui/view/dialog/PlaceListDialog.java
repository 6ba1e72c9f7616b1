/*
 * Builds the list when the content view is created, from the page's layout and its current items,
 * and maps each tapped row back to the page by position. Row positions must match item indices in
 * the page's source.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ui.controls.PlaceListPage;

import com.google.android.apps.maps.R;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.LayerItem;
import com.google.googlenav.ui.view.android.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a place list page (its view 0): the titles of its places; a tap on one selects it,
 * and the map shows it with its bubble.
 */
public class PlaceListDialog extends BaseDialog {
  private final PlaceListPage page;

  public PlaceListDialog(PlaceListPage page) {
    super(page);
    this.page = page;
  }

  @Override
  protected View createContentView() {
    View content = getLayoutInflater().inflate(page.getLayoutId(), null);
    ListView list = (ListView) content.findViewById(R.id.listing_list);
    List<String> titles = new ArrayList<String>();
    FriendDataSource items = page.getItems();
    // A null source gives an empty list. Each index adds exactly one title, so row i always stands
    // for item i.
    for (int i = 0; items != null && i < items.size(); i++) {
      LayerItem item = items.getItem(i);
      // Items that are not FriendRecord still get an entry (null), so later rows do not shift.
      titles.add(item instanceof FriendRecord ? ((FriendRecord) item).getTitle() : null);
    }
    list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
        titles));
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.selectItem(position);
        // The page gets the selection before the dialog closes.
        dismiss();
      }
    });
    return content;
  }
}
