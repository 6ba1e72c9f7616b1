/*
 * Dialog listing the detail items that the factory builds for one place. Clicking a row sends that
 * item's action to the factory's layer through ListDialogItemClickListener.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ListView;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.dialog.BaseListDialog;

import java.util.List;

public class ListDialog extends BaseListDialog {

    final PageViewFactory factory;
    final FriendRecord place;

    public ListDialog(PageViewFactory f, MapLayer s, FriendRecord p) {
        super(s);
        factory = f;
        place = p;
    }

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.view_details_list, null);
        // Items are built each time the content view is created, from the place passed at
        // construction.
        List items = factory.getPlaceItems(place);
        ListView listView = (ListView) contentView.findViewById(R.id.placeItemListView);
        // The list click listener gets this dialog so that it can reach the factory's layer.
        listView.setAdapter(new ListItemAdapter(getContext(), factory.layer, items, 1));
        listView.setOnItemClickListener(new ListDialogItemClickListener(this));
        return contentView;
    }

    @Override
    public String getTitle() {
        return Strings.get(967);
    }

}
