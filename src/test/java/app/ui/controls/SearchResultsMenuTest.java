package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.SearchView;
import app.items.ItemDetails;
import app.items.SuggestServices;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskKind;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import testing.MapsApp;
import text.StringFormat;

/** The search results' menu: the action bar's search box, whose back leaves the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsMenuTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void closingTheEmptySearchBoxRemovesTheResults() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    assertTrue(menu.findItem(R.id.btnnext) != null);

    SearchView box = (SearchView) menu.findItem(R.id.search).getActionView();
    box.setQuery("", false);
    box.setIconified(true);

    assertNull(layers.getSearchLayer());
  }

  /** Typed text lists the box's own suggestion, then a saved place, whose choice shows it. */
  @Test
  public void typedTextIsSuggestedAndAChosenSavedPlaceShowsOnTheMap() throws Exception {
    MapsActivity activity = app.start(null);
    SuggestServices.getInstance().getStars().addOrUpdateItem(
        new ItemDetails("cid=p3", "Central Library", null, null, false), null, null, "p");
    Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    SearchView box = (SearchView) menu.findItem(R.id.search).getActionView();
    box.setQuery("centr", false);
    CursorAdapter rows = box.getSuggestionsAdapter();
    MapsApp.settle(() -> rows.getCount() == 2);
    assertEquals(StringFormat.format(Strings.getString(1268), new String[] {"centr"}),
        ((Cursor) rows.getItem(0)).getString(1));
    assertEquals("Central Library", ((Cursor) rows.getItem(1)).getString(1));

    AutoCompleteTextView field = box.findViewById(
        box.getResources().getIdentifier("search_src_text", "id", "android"));
    field.getOnItemClickListener().onItemClick(null, null, 1, 1);
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    assertEquals("Central Library", layers.getSearchLayer().getResults().get(0).getTitle());
  }
}
