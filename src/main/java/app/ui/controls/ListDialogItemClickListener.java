/*
 * Handles a click in ListDialog by looking up the clicked adapter item and forwarding its action
 * id, argument and data to the factory's layer.
 */
package app.ui.controls;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.list.ListItem;
import com.google.googlenav.ui.view.ActionData;
import com.google.googlenav.ui.view.android.TextListItem;

class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialog owner;

    ListDialogItemClickListener(ListDialog d) {
        owner = d;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        ListItem item = (ListItem) ((ListView) arg0).getAdapter().getItem(position);
        if (item != null) {
            // Any non-null item must be a TextListItem; another ListItem type throws
            // ClassCastException here.
            ActionData action = ((TextListItem) item).getActionListener();

            owner.factory.layer.handleAction(action.getActionId(), action.getArgument(), action.getData());
        }
    }
}
