package app.ui.controls;

import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.PlaceDetailsView;
import com.google.googlenav.ui.view.android.TabbedPlaceView;
import com.google.googlenav.ui.view.dialog.BaseListDialog;
import com.google.googlenav.ui.view.dialog.PlaceOptionsDialog;

import java.util.List;

public class PageViewFactory extends BasePageFactory {

    public PageViewFactory(BaseLayerScreen screen) {
        super(screen);
    }

    /**
     * Keys: 0 default, 4 list, 5 driving, 7 venue items, 20 help text; any other key throws
     * RuntimeException.
     */
    public BaseDialog createPage(int key) {
        // The selection is read once for every page; createDefaultView and createItemDialog
        // dereference it, so a null selection fails there.
        FriendRecord place = getPageModel().getSelectedPlace();
        switch (key) {
            case 0:
                return createDefaultView(place);
            case 4:
                return createListDialog(place);
            case 5:
                return createDrivingView(place);
            case 7:
                return createItemDialog(place);
            case 20:
                return createHelpView(place);
            default: // fall through
        }

        throw new RuntimeException("Unknown page: " + key);
    }

    /**
     * Creates the default place details page.
     * 
     * @return Detailed view of the friend record of the place.
     */
    public BaseDialog createDefaultView(FriendRecord place) {
        BaseLayerScreen screen = getPageModel();
        BaseDialog pv;
        // The options dialog needs both an action bar and options; otherwise tabs take precedence
        // over plain details.
        if (AppConfig.getInstance().hasActionBar() && place.hasOptions()) {
            pv = new PlaceOptionsDialog(place, screen,
                    screen.getActions(place),
                    screen.getMenuItems(place));
        } else if (place.hasTabs()) {
            pv = new TabbedPlaceView(place, screen);
        } else {
            pv = new PlaceDetailsView(place, screen);
        }
        return pv;
    }

    /**
     * Creates the place view for driving use.
     * 
     * @param place Friend record of the marker.
     * @return Driving view of the place.
     */
    private BaseDialog createDrivingView(FriendRecord place) {
        // Switches the layer into driving mode before building the view; nothing here switches it
        // back.
        layer.setDrivingMode(true);
        // Driving always uses the tabbed view, whatever place.hasTabs returns.
        PlaceDetailsView pv = new TabbedPlaceView(place, (BaseLayerScreen) layer);
        pv.setDriving(true);
        return pv;
    }

    /**
     * Creates a view with the informational text of the place.
     * 
     * @return Informational view of the place.
     */
    private BaseListDialog createHelpView(FriendRecord place) {
        BaseLayerScreen screen = getPageModel();
        return new TextInfoDialog(this, screen, place);
    }

    /** Creates a list of details for the given place. */
    private ListDialog createListDialog(FriendRecord place) {
        return new ListDialog(this, layer, place);
    }

    /** Returns the list items for the given place. */
    final List getPlaceItems(FriendRecord place) {
        return PlaceItemsBuilder.buildItems(place, getPageModel());
    }

    private ItemListDialog createItemDialog(FriendRecord place) {
        FriendRecord[] venueList = place.getVenues();
        ItemListDialog dialog = new ItemListDialog(this, layer, venueList);
        return dialog;
    }

    BaseLayerScreen getPageModel() {
        // The layer must be a BaseLayerScreen, or this cast throws ClassCastException.
        return (BaseLayerScreen) layer;
    }
}
