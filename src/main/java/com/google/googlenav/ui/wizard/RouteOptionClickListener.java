/*
 * Turns a click on a route-options row into a handleAction call with the row's action code and its
 * position. On screen 1 rows are cast to ActionListItem and on other screens to RouteListItem, so
 * the adapter's items must match the step's current screen.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.ui.view.android.ListItemAdapter;

import listitem.ActionListItem;
import app.ui.list.ListItem;
import listitem.RouteListItem;

class RouteOptionClickListener implements ListView.OnItemClickListener {
  final RouteOptionsWizardStep step;

  RouteOptionClickListener(RouteOptionsWizardStep owner) {
    this.step = owner;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // This assumes a ListView backed by a ListItemAdapter, as ListDialogView and AlternateListView
    // set up.
    ListView lv = (ListView) parent;
    ListItemAdapter adapter = (ListItemAdapter) lv.getAdapter();
    ListItem item = (ListItem) adapter.getItem(position);
    if (item != null) {
      int type = 0;
      if (step.screen == 1) {
        type = ((ActionListItem) item).getAction();
      } else {
        type = ((RouteListItem) item).getAction();
      }
      step.handleAction(type, position, null);
    }
  }

}
