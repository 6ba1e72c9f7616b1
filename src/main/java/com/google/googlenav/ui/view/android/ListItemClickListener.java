/*
 * Item-click listener that looks up the tapped row's list item and, when it is an action item,
 * sends that item's action and argument to the owning dialog's parent screen.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import items.ActionItem;
import app.ui.list.ListItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
  final BaseDialog owner;

  ListItemClickListener(BaseDialog routeDetailPage) {
    owner = routeDetailPage;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ListView listView = (ListView) parent;
    // Rows added as header or footer views without data have a null item, and the instanceof test
    // skips them.
    ListItem item = (ListItem) listView.getAdapter().getItem(position);
    if (item != null && item instanceof ActionItem) {
      ActionItem baseItem = (ActionItem) item;
      owner.parentScreen.handleAction(baseItem.getAction(), baseItem.getActionArgument(), null);
    }
  }

}
