/*
 * Runs on the panel's handler to replace the list model's items with a freshly loaded list, then
 * refreshes the panel and, if present, its list view.
 */
package app.ui.controls;

import ranked.Record;

import java.util.List;

class ListDataUpdater implements Runnable {

    final ListDataLoader loader;
    final List items;

    ListDataUpdater(ListDataLoader l, List x) {
        items = x;
        loader = l;
    }

    @Override
    public void run() {
        List list = loader.owner.getListModel().getItems();
        list.clear();
        // Each element is cast to Record, so a non-Record element throws ClassCastException.
        for (Record x : (List<Record>) items) {
            list.add(x);
        }

        loader.owner.refreshContent();
        if (loader.owner.listView != null) {
            loader.owner.listView.refreshItems();
        }
    }
}
