package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.controls.BaseLayerScreen;

import com.google.android.apps.maps.R;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The options page of a place that has options (page 0 with an action bar): the layer's action
 * rows and menu rows for the place; a tap on a row sends its action to the layer.
 */
public class PlaceOptionsDialog extends BaseDialog {
  private final FriendRecord place;
  private final BaseLayerScreen screen;
  private final List rows = new ArrayList();

  public PlaceOptionsDialog(FriendRecord place, BaseLayerScreen screen, List actions,
      List menuItems) {
    super(screen);
    this.place = place;
    this.screen = screen;
    rows.addAll(actions);
    rows.addAll(menuItems);
  }

  @Override
  public String getTitle() {
    return place.getTitle();
  }

  @Override
  protected View createContentView() {
    View content = getLayoutInflater().inflate(R.layout.view_details_list, null);
    ListView list = (ListView) content.findViewById(R.id.placeItemListView);
    list.setAdapter(new ListItemAdapter(getContext(), screen, rows, 36));
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getAdapter().getItem(position);
        if (row instanceof items.ActionItem) {
          items.ActionItem action = (items.ActionItem) row;
          screen.handleAction(action.getAction(), action.getActionArgument(), place);
        }
      }
    });
    return content;
  }
}
