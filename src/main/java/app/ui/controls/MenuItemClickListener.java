/*
 * Turns a tap on a menu row into a call to the host's handleAction, passing the action id and item
 * index stored in that row's ActionTarget.
 */
package app.ui.controls;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.ui.view.ActionTarget;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

  final BubbleMenu menu;

  MenuItemClickListener(BubbleMenu bubbleMenu) {
    this.menu = bubbleMenu;
  }

  public void onItemClick(
      AdapterView<?> parent,
      View view,
      int position, long id) {

    ListView list = (ListView) parent;
    com.google.googlenav.ui.view.android.TextListItem item =
        (com.google.googlenav.ui.view.android.TextListItem) list.getAdapter().getItem(position);

    // A position with no item is ignored. Rows whose ids are -1, such as the empty-result row, are
    // still passed on to the host.
    if (item != null) {
      ActionTarget target = item.getActionListener();
      int actionId = target.getActionId();
      int itemIndex = target.getItemIndex();

      menu.host.handleAction(actionId, itemIndex, null);
    }
  }

}
