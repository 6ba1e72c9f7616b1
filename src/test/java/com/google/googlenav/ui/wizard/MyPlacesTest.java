package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.items.ItemDetails;
import app.items.SuggestServices;
import app.ui.controls.LayerManager;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** My Places: a starred place is listed in the stars tab, and a tap shows it on the map. */
@RunWith(RobolectricTestRunner.class)
public class MyPlacesTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aStarredPlaceIsListedAndATapShowsItOnTheMap() throws Exception {
    MapsActivity activity = app.start(null);
    LayerManager layers = activity.getState().getUiController().getLayerManager();
    SuggestServices.getInstance().getStars().addOrUpdateItem(
        new ItemDetails("cid=p3", "Central Library", null, null, false), null, null, "p");

    // A my-places link, as another app or the browser sends it.
    app.controller.newIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/my-places")));
    MyPlacesWizardStep myPlaces =
        activity.getState().getUiController().getActivityHost().getMyPlacesList();
    assertEquals("stars", myPlaces.getSelectedTab());
    ListView list = ((TabDialog) myPlaces.view).getList();
    assertEquals(1, list.getAdapter().getCount());
    TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.my_places_row_title);
    assertEquals("Central Library", title.getText().toString());

    MapsApp.tapRow(list, 0);
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    assertEquals("Central Library", layers.getSearchLayer().getResults().get(0).getTitle());
    assertFalse(myPlaces.isActive());
    // The place shows selected, with its bubble, in view.
    com.google.googlenav.FriendRecord library = layers.getSearchLayer().getSelection();
    assertEquals("Central Library", library.getTitle());
    assertTrue(layers.getSearchLayer().getBubble() != null);
    assertTrue(activity.getState().getMapController().isVisible(library.getLocation()));
    assertTrue(activity.getState().getMapController().getZoom().getValue() > 12);
  }

  /** The queries tab, reached by swiping the tab row, lists a search typed before; a tap runs it again. */
  @Test
  public void aPastQueryIsListedAndATapSearchesAgain() throws Exception {
    MapsActivity activity = app.start(null);
    LayerManager layers = activity.getState().getUiController().getLayerManager();
    ranked.SearchHistory.getInstance().addQuery("cafe", "s");
    app.controller.newIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/my-places")));
    MyPlacesWizardStep myPlaces =
        activity.getState().getUiController().getActivityHost().getMyPlacesList();
    TabDialog dialog = (TabDialog) myPlaces.view;
    View queries = dialog.getWindow().getDecorView().findViewWithTag("queries");
    dragTabRowLeft(dialog.getWindow().getDecorView(), queries);
    MapsApp.tap(queries);
    assertEquals("queries", myPlaces.getSelectedTab());
    ListView list = dialog.getList();
    TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.my_places_row_title);
    assertEquals("cafe", title.getText().toString());

    MapsApp.tapRow(list, 0);
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    assertEquals(2, layers.getSearchLayer().getItems().size());
  }

  /** The tabs wider than the dialog are reached by swiping the tab row; the dialog has its title. */
  @Test
  public void theLastTabIsReachedBySwipingTheTabRow() throws Exception {
    MapsActivity activity = app.start("http://maps.google.com/my-places");
    MyPlacesWizardStep myPlaces =
        activity.getState().getUiController().getActivityHost().getMyPlacesList();
    TabDialog dialog = (TabDialog) myPlaces.view;
    assertEquals("my_places",
        ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
    View decor = dialog.getWindow().getDecorView();
    View queries = decor.findViewWithTag("queries");
    int[] at = new int[2];
    queries.getLocationInWindow(at);
    assertTrue(at[0] + queries.getWidth() > decor.getWidth());

    dragTabRowLeft(decor, queries);
    queries.getLocationInWindow(at);
    int y = at[1] + queries.getHeight() / 2;
    assertTrue(at[0] + queries.getWidth() <= decor.getWidth());
    touch(decor, MotionEvent.ACTION_DOWN, at[0] + queries.getWidth() / 2, y, 0);
    touch(decor, MotionEvent.ACTION_UP, at[0] + queries.getWidth() / 2, y, 50);
    MapsApp.settle(() -> "queries".equals(myPlaces.getSelectedTab()));
    assertEquals("queries", myPlaces.getSelectedTab());
  }

  /** A finger dragged from right to left across the tab row of the tab, through the window. */
  private static void dragTabRowLeft(View decor, View tab) throws InterruptedException {
    MapsApp.settle(() -> true); // a dialog just shown is laid out first
    int[] at = new int[2];
    tab.getLocationInWindow(at);
    int y = at[1] + tab.getHeight() / 2;
    long time = 0;
    touch(decor, MotionEvent.ACTION_DOWN, decor.getWidth() - 20, y, time);
    for (int x = decor.getWidth() - 40; x >= 20; x -= 20) {
      touch(decor, MotionEvent.ACTION_MOVE, x, y, time += 50);
    }
    // The finger rests before it lifts, so the row stops where it was dragged to (no fling).
    touch(decor, MotionEvent.ACTION_MOVE, 20, y, time += 1000);
    touch(decor, MotionEvent.ACTION_UP, 20, y, time += 1000);
    MapsApp.settle(() -> true);
  }

  private static void touch(View decor, int action, int x, int y, long time) {
    decor.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
  }

  /** The link's "#offline" opens the offline tab: the offline storage dialog shows. */
  @Test
  public void theOfflineLinkOpensTheOfflineTab() throws Exception {
    MapsActivity activity = app.start("http://maps.google.com/my-places#offline");
    MyPlacesWizardStep myPlaces =
        activity.getState().getUiController().getActivityHost().getMyPlacesList();
    assertEquals("offline", myPlaces.getSelectedTab());
    assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()
        instanceof com.google.googlenav.ui.view.dialog.OfflineStorageDialog);
  }
}
