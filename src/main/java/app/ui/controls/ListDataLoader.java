package app.ui.controls;


import java.util.ArrayList;

/** Loads the list data of a ListPanel and posts changed items to its handler. */
class ListDataLoader implements Runnable {

    final ListPanel owner;

    ListDataLoader(ListPanel p) {
        owner = p;
    }

    @Override
    public void run() {
        // Retrieve list data.
        AndroidSuggestListener listener = new AndroidSuggestListener(owner.getContext());
        listener.setQuery(owner.query);
        ListPanel.startLoad(owner, listener);
        try {
            // Gives up after 3000 ms or on interrupt, leaving the current items unchanged.
            if (!listener.await(3000L)) {
                return;
            }
        } catch (InterruptedException ex) {
            return;
        }
        ArrayList data = listener.getResponse().getItems();

        if (listener.isCanceled()) {
            return;
        }

        // Update items.
        if (!data.equals(owner.items)) {
            // Reached only when the loaded data differs from the current items; the update itself
            // runs on the handler's thread.
            owner.handler.post(new ListDataUpdater(this, data));
        }
    }
}
