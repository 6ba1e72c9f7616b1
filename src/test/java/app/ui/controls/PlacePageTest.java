/*
 * Tests the tabbed page of a place: a geo: link search for "cafe", a tap on a result's marker and
 * a tap on its bubble open the page as the latest dialog. The three fields are filled by
 * openThePageOfCafe, which every test calls first. From there the page's list tab, its pager and
 * its tab host are driven, with the call row's dial intent, the address row's directions, the star
 * and add items, tab switching and the back key each checked. The second cafe is used where a test
 * stars the place, as the comment in the star test explains.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.android.TabbedPlaceView;
import directions.DirectionsWizard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The page of a place: a tap on its bubble opens the tabbed page (list, details, category). */
@RunWith(RobolectricTestRunner.class)
public class PlacePageTest {
  @Rule public final MapsApp app = new MapsApp();

  private MapsActivity activity;
  private DetailsSource results;
  private FriendRecord cafe;

  private TabbedPlaceView openThePageOfTheFirstCafe() throws Exception {
    return openThePageOfCafe(0);
  }

  /** Searches "cafe", taps the marker of result index and then its bubble; returns the page. */
  private TabbedPlaceView openThePageOfCafe(int index) throws Exception {
    activity = app.start("geo:40.0,-75.0?q=cafe");
    UiController ui = activity.getState().getUiController();
    MapsApp.settle(() -> ui.getLayerManager().getSearchLayer() != null
        && ui.getLayerManager().getSearchLayer().getItems().size() > 0);
    results = ui.getLayerManager().getSearchLayer();
    cafe = (FriendRecord) results.getItems().getItem(index);
    Point p = activity.getView().getMapController().latLngToPoint(cafe.getLocation());
    MapsApp.touch(activity.getView().getMapView(), p.x, p.y, 0);
    // The bubble only exists after the marker's touch, so this tap must follow it.
    MapsApp.tap(results.getBubble().getCardView());

    // The cast fails at once if the latest dialog is not the tabbed page.
    TabbedPlaceView page = (TabbedPlaceView) ShadowDialog.getLatestDialog();
    assertTrue(page.isShowing());
    return page;
  }

  private static ListView listTab(TabbedPlaceView page) {
    return (ListView) page.findViewById(R.id.list);
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void tappingAPlacesBubbleOpensItsTabbedPageWithTheServersDetails() throws Exception {
    TabbedPlaceView page = openThePageOfTheFirstCafe();

    // The first row's view is built straight from the adapter with no view to recycle, so it is
    // checked without scrolling the list.
    View head = listTab(page).getAdapter().getView(0, null, listTab(page));
    assertEquals("Corner Cafe", text(head, R.id.title));
    assertTrue(text(page.findViewById(R.id.pager), R.id.place_page_address)
        .contains("1 First Street"));
    assertEquals("555-0101", text(page.findViewById(R.id.pager), R.id.place_page_phone));
    // No empty header strip under the action bar, whose title is the place's.
    assertFalse(page.findViewById(android.R.id.tabhost).findViewById(R.id.title).isShown());
  }

  @Test
  public void theCallRowOfThePlacesListCallsThePlace() throws Exception {
    TabbedPlaceView page = openThePageOfTheFirstCafe();

    tapTheCallRow(page);

    Intent dial = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:555-0101", dial.getDataString());
  }

  private static void tapTheCallRow(TabbedPlaceView page) {
    ListView rows = listTab(page);
    // Stays -1 when no row holds an ActionItem; when several do, the last one found is tapped.
    int call = -1;
    for (int i = 0; i < rows.getAdapter().getCount(); i++) {
      if (rows.getAdapter().getItem(i) instanceof listitem.ActionItem) {
        call = i;
      }
    }
    MapsApp.tapRow(rows, call);
  }

  /** The address row opens the directions entry to the place; its search shows the route. */
  @Test
  public void theAddressRowOfThePlacesListGivesDirectionsToThePlace() throws Exception {
    TabbedPlaceView page = openThePageOfTheFirstCafe();
    ListView rows = listTab(page);
    int address = -1;
    for (int i = 0; i < rows.getAdapter().getCount(); i++) {
      // As for the call row, the last PlaceInfoItem row found is tapped.
      if (rows.getAdapter().getItem(i) instanceof listitem.PlaceInfoItem) {
        address = i;
      }
    }
    MapsApp.tapRow(rows, address);

    DirectionsWizard wizard = activity.getState().getUiController().getDirectionsWizard();
    assertTrue(wizard.getEntry().isShowing());
    View entry = wizard.getEntry().getWindow().getDecorView();
    assertEquals("Corner Cafe", text(entry, R.id.directions_destination));
    MapsApp.tap(entry.findViewById(R.id.directions_origin));
    // The origin is typed as a coordinate pair near the test server's roads.
    MapsApp.type(entry, "40.01,-74.99");
    MapsApp.tap(entry.findViewById(R.id.directions_search));
    // The route page appears later, so the test settles until it is showing before reading its
    // title.
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
    assertEquals("Corner Cafe",
        text(wizard.getPage().findViewById(R.id.title_row), R.id.title));
  }

  /** The list's page leaves the pager while the last tab shows and comes back after. */
  @Test
  public void theListsRowsStillAnswerAfterTheTabsAreSwipedToTheLastAndBackTwice() throws Exception {
    TabbedPlaceView page = openThePageOfTheFirstCafe();
    ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
    // Each swipe is three quarters of the pager's width; the eight offsets go two one way and two
    // back, twice, so they sum to zero.
    int width = pager.getWidth() * 3 / 4;
    for (int dx : new int[] {-width, -width, width, width, -width, -width, width, width}) {
      MapsApp.swipeAcross(pager, dx);
    }
    assertEquals(0, pager.c());

    // After the swipes, the list's call row must still start a dial.
    tapTheCallRow(page);

    assertEquals("tel:555-0101", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void theStarMenuItemStarsThePlaceAndASecondTapUnstarsIt() throws Exception {
    // The second cafe: the stars' store keeps a draft for a starred place in the cache it shares
    // with the rated store, where RateAndReviewTest expects no draft for the first.
    TabbedPlaceView page = openThePageOfCafe(1);

    assertTrue(MapsApp.pressMenuItem(page.getWindow(), "menu_star"));
    assertTrue(results.isStarred(cafe));
    // The results stay, with the place selected.
    assertSame(results, activity.getState().getLayerManager().getSearchLayer());
    assertSame(cafe, results.getSelectedPlace());

    MapsApp.pressMenuItem(page.getWindow(), "menu_star");
    assertFalse(results.isStarred(cafe));
    MapsApp.pressKey(page.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
    MapsApp.tap(results.getBubble().getCardView());
    // After back and a fresh tap on the bubble, a new page opens, so the closed one is not reused.
    assertTrue(ShadowDialog.getLatestDialog() != page && ShadowDialog.getLatestDialog().isShowing());
  }

  /** The add item (the plus button's action) and My Places put the place in My Places' stars. */
  @Test
  public void theAddAndMyPlacesItemsPutThePlaceInMyPlaces() throws Exception {
    TabbedPlaceView page = openThePageOfCafe(1);

    // The first press stars the place; the second press must leave it starred rather than toggle
    // it off.
    assertTrue(MapsApp.pressMenuItem(page.getWindow(), "[969]"));
    assertTrue(results.isStarred(cafe));
    assertTrue(MapsApp.pressMenuItem(page.getWindow(), "[153]"));
    assertTrue(results.isStarred(cafe));
    assertSame(results, activity.getState().getLayerManager().getSearchLayer());
    // menu_star then removes the star, so the shared store ends without this place starred.
    MapsApp.pressMenuItem(page.getWindow(), "menu_star");
    assertFalse(results.isStarred(cafe));
  }

  @Test
  public void choosingTheCategoryTabShowsThePlacesCategoryInThePager() throws Exception {
    TabbedPlaceView page = openThePageOfTheFirstCafe();
    TabHost tabs = (TabHost) page.findViewById(android.R.id.tabhost);

    // Tab index 2 is the third tab, the category.
    tabs.setCurrentTab(2);

    ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
    assertEquals(2, pager.c());
    // The pager's last child is the category page, whose title is the place's category.
    assertEquals("cafe", text(pager.getChildAt(pager.getChildCount() - 1), R.id.title));
  }

  @Test
  public void backFromThePageReturnsToTheMapWithThePlaceStillSelected() throws Exception {
    TabbedPlaceView page = openThePageOfTheFirstCafe();
    // While the page shows, the results report it as their shown page.
    assertSame(page, results.getShownPage());

    MapsApp.pressKey(page.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);

    assertFalse(page.isShowing());
    assertEquals(null, results.getShownPage());
    assertSame(cafe, results.getSelectedPlace());
    // After back, the place stays selected and its bubble is still there.
    assertNotNull(results.getBubble());
  }
}
