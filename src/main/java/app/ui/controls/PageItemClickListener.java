/*
 * Forwards a clicked row's position to the factory's layer as action 1201; the view and row id are
 * not used.
 */
package app.ui.controls;

import android.view.View;
import android.widget.AdapterView;

/** OnItemClickListener used in ItemListDialog. */
class PageItemClickListener implements AdapterView.OnItemClickListener {

    final PageViewFactory factory;

    PageItemClickListener(PageViewFactory f) {
        factory = f;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        factory.layer.handleAction(1201, position, null);
    }
}
