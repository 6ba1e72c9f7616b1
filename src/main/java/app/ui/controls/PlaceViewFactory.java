/*
 * Supplies a PlaceDialog as the default view for a FriendPlacePage, pairing each record with the
 * page passed to the constructor.
 */
package app.ui.controls;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.PlaceDialog;

public class PlaceViewFactory extends PageViewFactory {
    public PlaceViewFactory(FriendPlacePage placePage) {
        super(placePage);
    }

    @Override
    public BaseDialog createDefaultView(FriendRecord record) {
        FriendPlacePage placePage = getPageModel();
        return new PlaceDialog(record, placePage);
    }

    FriendPlacePage getPageModel() {
        return (FriendPlacePage) this.page;
    }
}
