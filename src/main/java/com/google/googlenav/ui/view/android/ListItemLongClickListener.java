/*
 * Long-click listener that sends a long-press item's action and argument to the owning page's
 * parent screen.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.list.ListItem;
import items.LongPressItem;

class ListItemLongClickListener implements
    AdapterView.OnItemLongClickListener {
  final RouteDetailPage owner;

  ListItemLongClickListener(RouteDetailPage routeDetailPage) {
    owner = routeDetailPage;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view,
      int position, long id) {
    ListView listView = (ListView) parent;
    ListItem item = (ListItem) listView.getAdapter().getItem(position);
    if (item == null) {
      // Returning false leaves the long press unconsumed for rows with no item, such as a header
      // or footer added without data.
      return false;
    }
    if (item instanceof LongPressItem) {
      final LongPressItem baseItem = (LongPressItem) item;
      owner.parentScreen.handleAction(baseItem.getLongPressAction(),
          baseItem.getLongPressArgument(), null);
    }
    // Any non-null item consumes the long press, even when it is not a long-press item and nothing
    // is sent.
    return true;
  }
}
