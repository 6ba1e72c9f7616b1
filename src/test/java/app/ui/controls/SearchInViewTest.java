/*
 * Tests a search typed into the action bar's box: the system must deliver it back to the running
 * map activity, the results must come into view, and the next and previous items must step through
 * the results. The query must also be offered again as a suggestion. Each test first calls
 * searchFromTheBox, which starts the app, types and sends the query, and then waits for the
 * results layer to fill. That helper leaves the activity and the results layer in fields that the
 * test body reads afterwards.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import app.map.view.MapController;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.TaskKind;
import geo.LatLng;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/** A search from the action bar's box runs in the map that shows, and its results come into view. */
@RunWith(RobolectricTestRunner.class)
public class SearchInViewTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Set by searchFromTheBox and null until it has run; the test bodies rely on calling it first.
   */
  private MapsActivity activity;
  /**
   * The search layer as it stood once it held at least one item; the tests read items and the
   * selection from it.
   */
  private DetailsSource results;

  /**
   * From the start view (the whole world) near the cafes, types "cafe" in the bar's box and presses
   * enter; the system hands the search intent to the running map as the manifest's launch mode says.
   */
  private void searchFromTheBox() throws Exception {
    activity = app.start(null);
    MapController map = activity.getState().getMapController();
    map.setCenter(new LatLng(40000000, -75000000));
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM)); // the screen is ready
    View bar = activity.getWindow().getDecorView();
    MapsApp.openSearchBox(activity);
    MapsApp.type(bar, "cafe");
    MapsApp.pressKey(bar, KeyEvent.KEYCODE_ENTER);

    // Robolectric only records the intent that the enter key started, so the test takes it off the
    // shadow and checks it against the manifest before delivering it itself.
    Intent search = shadowOf(activity).getNextStartedActivity();
    ActivityInfo info = activity.getPackageManager().getActivityInfo(search.getComponent(),
        PackageManager.GET_META_DATA);
    // Single-top is what makes the system hand the intent to the activity already on top instead
    // of creating a new one; the next line checks that it targets this same activity.
    assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
    assertEquals(activity.getComponentName(), search.getComponent());
    // A non-zero value means the manifest gives the activity a searchable resource.
    assertNotEquals(0, info.metaData.getInt("android.app.searchable"));
    // Delivers the recorded intent as a new intent to the live activity, the path that single-top
    // launch mode takes.
    app.controller.newIntent(search);
    LayerManager layers = activity.getState().getLayerManager();
    // Both checks are needed: the search layer stays null until the search runs, and it can exist
    // before its items arrive.
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    results = layers.getSearchLayer();
  }

  @Test
  public void aQueryFromTheBoxRunsInTheSameMapAndItsResultsComeIntoView() throws Exception {
    searchFromTheBox();
    MapController map = activity.getState().getMapController();

    // The search for "cafe" near this centre gives exactly two results, which is why the loop
    // below checks indices 0 and 1.
    assertEquals(2, results.getItems().size());
    for (int i = 0; i < 2; i++) {
      assertTrue(map.isVisible(((FriendRecord) results.getItems().getItem(i)).getLocation()));
    }
    assertTrue(map.getZoom().getValue() > 12);
  }

  @Test
  public void nextAndPreviousMoveTheMapToEachResult() throws Exception {
    searchFromTheBox();
    MapController map = activity.getState().getMapController();

    // Nothing is selected after the search, so the first press of next selects item 0 rather than
    // item 1.
    assertTrue(MapsApp.pressMenuItem(activity, "btnnext"));
    FriendRecord first = (FriendRecord) results.getItems().getItem(0);
    assertSame(first, results.getSelection());
    // The map moves to the selection over time, so the test waits for the centre to reach the
    // place before it compares.
    MapsApp.settle(() -> map.getCenter().equals(first.getLocation()));
    assertEquals(first.getLocation(), map.getCenter());

    assertTrue(MapsApp.pressMenuItem(activity, "btnnext"));
    FriendRecord second = (FriendRecord) results.getItems().getItem(1);
    MapsApp.settle(() -> map.getCenter().equals(second.getLocation()));
    assertEquals(second.getLocation(), map.getCenter());

    // Previous steps back from the second result to the first.
    assertTrue(MapsApp.pressMenuItem(activity, "btnprev"));
    MapsApp.settle(() -> map.getCenter().equals(first.getLocation()));
    assertEquals(first.getLocation(), map.getCenter());
  }

  /** The box's query is kept: typed again, its first letters list it, and its row searches it. */
  @Test
  public void aSearchFromTheBoxIsSuggestedAgainFromItsFirstLetters() throws Exception {
    searchFromTheBox();
    app.showWindow();
    View bar = activity.getWindow().getDecorView();
    // The box shows the query: its clear button empties it.
    MapsApp.tap(bar.findViewById(bar.getResources().getIdentifier("search_close_btn", "id", "android")));
    MapsApp.openSearchBox(activity);
    // Reopening the box gives its query field the focus, so findFocus returns the field that the
    // suggestions attach to.
    AutoCompleteTextView field = (AutoCompleteTextView) bar.findFocus();
    MapsApp.type(bar, "ca");
    // Two entries are expected for "ca"; row 1 is the earlier query "cafe".
    MapsApp.settle(() -> field.isPopupShowing() && field.getAdapter().getCount() == 2);
    ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView();
    // The adapter count can be ready before the popup's list has laid out its row views, so the
    // test waits for two children before reading them.
    MapsApp.settle(() -> rows.getChildCount() == 2);
    assertEquals("cafe", ((TextView) rows.getChildAt(1)).getText().toString());

    // Tapping the suggestion starts a new ACTION_SEARCH, recorded on the shadow, which carries the
    // full query in its "query" extra.
    MapsApp.tapRow(rows, 1);
    Intent again = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEARCH, again.getAction());
    assertEquals("cafe", again.getStringExtra("query"));
  }
}
