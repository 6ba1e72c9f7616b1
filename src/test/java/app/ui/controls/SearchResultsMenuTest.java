/*
 * Tests the action bar while a search's results show. Clearing the box and pressing up removes the
 * results layer. The overflow's back item also removes it, after which a fresh overflow lists the
 * map's own items instead of the results' items. Typed text lists the box's own suggestion
 * followed by a saved place, and choosing the place shows it as a result. openOverflow opens the
 * overflow popup and returns its list, and titles reads each row's title so rows can be found by
 * name.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.items.ItemDetails;
import app.items.SuggestServices;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskKind;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;
import text.StringFormat;

/** The search results' menu: the action bar's search box, whose closing leaves the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsMenuTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void closingTheEmptySearchBoxRemovesTheResults() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    // Waiting for the startup tasks as well as the results lets the results' menu, and so the
    // search box, be built before the test looks for the clear button.
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    View bar = activity.getWindow().getDecorView();
    // SearchView's clear button has an id in the framework's "android" package that has no public
    // R constant, so the id is looked up by name.
    int clear = bar.getResources().getIdentifier("search_close_btn", "id", "android");

    // The box shows the query once the results' menu is built: its clear button empties it, the
    // bar's up closes it.
    MapsApp.settle(() -> bar.findViewById(clear) != null && bar.findViewById(clear).isShown());
    MapsApp.tap(bar.findViewById(clear));
    // The tap goes to the view two levels above android.R.id.home, which is used here as the bar's
    // up button.
    MapsApp.tap((View) bar.findViewById(android.R.id.home).getParent().getParent());

    // A null search layer means the results are gone.
    assertNull(layers.getSearchLayer());
  }

  /** The results' back item, in the overflow, leaves them: the overflow then lists the map's items. */
  @Test
  public void afterTheBackItemTheOverflowListsTheMapsItems() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    ListView rows = openOverflow(activity);
    // Rows are found by their title text, so a change in the overflow's order does not break the
    // tap.
    MapsApp.tapRow(rows, titles(rows).indexOf("btnback"));
    assertNull(layers.getSearchLayer());

    // Leaving the results rebuilds the menu; openOverflow taps again if the overflow button it
    // found was replaced.
    List<String> shown = titles(openOverflow(activity));
    // The list's text is the failure message, so a failure shows every title that was listed.
    assertFalse(shown.toString(), shown.contains("btnnext"));
    assertTrue(shown.toString(), shown.contains("traffic_control"));
  }

  /**
   * The overflow as the bar's overflow button opens it (tapped again if a menu rebuilt meanwhile
   * replaced the button): the list of its rows.
   */
  private static ListView openOverflow(MapsActivity activity) throws InterruptedException {
    View decor = activity.getWindow().getDecorView();
    // The popup that was already there is remembered so that only a newly shown popup ends the
    // wait.
    PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    MapsApp.settle(() -> {
      PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
      return shown != null && shown != before && shown.isShowing();
    }, () -> {
      // The button is searched for afresh on each run of this action, so a button replaced by a
      // menu rebuild is still found.
      ArrayList<View> button = new ArrayList<>();
      // Finds the overflow button by its content description, the framework string that is looked
      // up by name.
      decor.findViewsWithText(button, decor.getResources().getString(decor.getResources()
          .getIdentifier("action_menu_overflow_description", "string", "android")),
          View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
      MapsApp.tap(button.get(0));
    });
    return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView();
  }

  /**
   * Reads the rows' child views rather than the adapter, so only rows that have been laid out are
   * listed, in their order on screen.
   */
  private static List<String> titles(ListView rows) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < rows.getChildCount(); i++) {
      titles.add(((TextView) rows.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
    }
    return titles;
  }

  /** Typed text lists the box's own suggestion, then a saved place, whose choice shows it. */
  @Test
  public void typedTextIsSuggestedAndAChosenSavedPlaceShowsOnTheMap() throws Exception {
    MapsActivity activity = app.start(null);
    // A starred place is saved before typing so that its title can match the typed prefix "centr".
    SuggestServices.getInstance().getStars().addOrUpdateItem(
        new ItemDetails("cid=p3", "Central Library", null, null, false), null, null, "p");
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM)); // the screen is ready
    app.showWindow();
    View bar = activity.getWindow().getDecorView();
    MapsApp.openSearchBox(activity);
    MapsApp.type(bar, "centr");
    AutoCompleteTextView field = (AutoCompleteTextView) bar.findFocus();
    // Row 0 is the box's own suggestion and row 1 the saved place, so two entries are awaited.
    MapsApp.settle(() -> field.isPopupShowing() && field.getAdapter().getCount() == 2);
    ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView();
    MapsApp.settle(() -> rows.getChildCount() == 2);
    // The expected text is made the same way as the box's suggestion: string 1268 formatted with
    // the typed text as its argument.
    assertEquals(StringFormat.format(Strings.getString(1268), new String[] {"centr"}),
        ((TextView) rows.getChildAt(0)).getText().toString());
    assertEquals("Central Library", ((TextView) rows.getChildAt(1)).getText().toString());

    MapsApp.tapRow(rows, 1);
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    // Choosing the saved place runs a search whose first result is that place.
    assertEquals("Central Library", layers.getSearchLayer().getResults().get(0).getTitle());
  }
}
