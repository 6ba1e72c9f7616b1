/*
 * Shows a dialog that lists an array of friend records. Clicking a row passes its position to the
 * factory's layer through PageItemClickListener, and the title depends on whether the factory's
 * page model is a directory.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ListView;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.ItemListAdapter;
import com.google.googlenav.ui.view.dialog.BaseListDialog;

public class ItemListDialog extends BaseListDialog {

    final PageViewFactory factory;
    final FriendRecord[] places;

    public ItemListDialog(PageViewFactory f, MapLayer s, FriendRecord[] p) {
        super(s);
        factory = f;
        places = p;
    }

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.view_details_list, null);
        ListView listView = (ListView) contentView.findViewById(R.id.placeItemListView);
        // The adapter is built from the places array exactly as it was passed to the constructor.
        listView.setAdapter(new ItemListAdapter(getContext(), places));
        listView.setOnItemClickListener(new PageItemClickListener(factory));
        return contentView;
    }

    @Override
    public String getTitle() {
        return factory.getPageModel().isDirectory() ? Strings.get(597) : Strings.get(599);
    }

}
