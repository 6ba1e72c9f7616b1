/*
 * Checks the place details card shown for a selected search result: its address line equals the
 * record's address title, and a tap on the address opens a MenuDialog while the card is hidden.
 * The selection is made with the menu's btnnext item after a geo: link search for "cafe" has
 * results.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** A selected search result shows its place card; a tap on the card's address opens the list. */
@RunWith(RobolectricTestRunner.class)
public class PlaceCardTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theSelectedResultsCardShowsItsAddressAndATapOnItListsTheResults() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    DetailsSource results = layers.getSearchLayer();
    assertTrue(MapsApp.pressMenuItem(activity, "btnnext"));
    // The selected place is read after btnnext so the card is compared with the record the press
    // selected.
    FriendRecord cafe = results.getSelectedPlace();

    View card = activity.findViewById(R.id.place_details);
    assertEquals(View.VISIBLE, card.getVisibility());
    assertEquals(cafe.getAddressTitle(),
        ((TextView) card.findViewById(R.id.address_line)).getText().toString());

    // The address view is tapped, not the address_line text inside it.
    MapsApp.tap(card.findViewById(R.id.address));

    Dialog list = ShadowDialog.getLatestDialog();
    assertTrue(list instanceof MenuDialog && list.isShowing());
    // The card goes to GONE, not INVISIBLE, once the list opens.
    assertEquals(View.GONE, card.getVisibility());
  }
}
