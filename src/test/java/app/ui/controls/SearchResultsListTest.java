/*
 * Opens the list of a search's results and taps its rows. openTheListOf starts the app on a geo:
 * link with the query, then waits for the search to finish. It then opens the results layer's list
 * through the "refresh" menu item and stores the layer manager in layers for the assertions. One
 * test shows that a tapped result selects its place and closes the list. The other shows that a
 * search with no results still lists a single row, which selects nothing.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

/** The list of a search's results: the results layer's menu item opens it, a row selects its place. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsListTest {
  @Rule public final MapsApp app = new MapsApp();

  private LayerManager layers;

  /**
   * Waits for either results or a toast: a query with no hits ends with a toast instead of items,
   * and waiting on items alone would never end for "volcano".
   */
  private ListView openTheListOf(String query) throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=" + query);
    layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && (layers.getSearchLayer().getItems().size() > 0 || ShadowToast.getLatestToast() != null));
    assertTrue(MapsApp.pressMenuItem(activity, "refresh"));
    // Runs the work that the menu item posted, so the dialog is showing before it is fetched.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog list = ShadowDialog.getLatestDialog();
    assertTrue(list instanceof MenuDialog && list.isShowing());
    return (ListView) list.findViewById(R.id.dialog_list);
  }

  @Test
  public void tappingAResultInTheListSelectsItsPlaceAndShowsItsBubble() throws Exception {
    ListView rows = openTheListOf("cafe");
    assertEquals(2, rows.getAdapter().getCount());

    MapsApp.tapRow(rows, 1);

    DetailsSource results = layers.getSearchLayer();
    // Tapping a result closes the dialog before the selection is checked.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("Bean Counter Cafe", results.getSelectedPlace().getTitle());
    assertNotNull(results.getBubble());
  }

  @Test
  public void aSearchWithoutResultsListsOnlyTheEmptyRowWhichSelectsNothing() throws Exception {
    ListView rows = openTheListOf("volcano");
    // Even with no results the list has one row, the empty-row entry.
    assertEquals(1, rows.getAdapter().getCount());

    MapsApp.tapRow(rows, 0);

    // That row selects nothing, so the dialog stays open and no place is selected.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(null, layers.getSearchLayer().getSelectedPlace());
  }
}
