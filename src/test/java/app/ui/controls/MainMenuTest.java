/*
 * Exercises the map screen's options menu as a user would, through MapsApp.pressMenuItem, whose
 * boolean result tells whether the item was taken. Most tests begin with start(), which launches
 * the screen with no intent data and settles until the startup queue is gone; the search tests
 * launch with a geo: link instead. Dialog effects are read from ShadowDialog.getLatestDialog after
 * the main looper is idled, and a refused item is shown by the latest dialog staying the same
 * reference as before the press. Every test except the action bar one presses an item by name, and
 * some first reach a state, such as a search, a dropped point or a location fix, for that item to
 * act on.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import app.location.LocationProvider;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskKind;
import com.google.googlenav.ui.view.dialog.HelpDialog;
import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;
import geo.LatLng;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

/** The main options menu: its items' effects on the map screen, as a user picks them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Shared start: every test that needs a plain map waits here until startup work has run, so its
   * menu presses are accepted.
   */
  private MapsActivity start() throws Exception {
    MapsActivity activity = app.start(null);
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    return activity;
  }

  @Test
  public void theLayersItemOpensTheLayersChooser() throws Exception {
    MapsActivity activity = start();

    assertTrue(MapsApp.pressMenuItem(activity, "map_layer"));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog chooser = ShadowDialog.getLatestDialog();
    // Any showing dialog that is not a progress dialog counts as the chooser here.
    assertTrue(chooser.isShowing() && !(chooser instanceof android.app.ProgressDialog));
  }

  @Test
  public void theHelpItemShowsTheHelpPageWithItsServerLinks() throws Exception {
    MapsActivity activity = start();

    assertTrue(MapsApp.pressMenuItem(activity, "help"));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog help = ShadowDialog.getLatestDialog();
    assertTrue(help instanceof HelpDialog && help.isShowing());
    java.util.ArrayList<android.view.View> titles = new java.util.ArrayList<>();
    // Collects every view in the help window whose text matches the title string, so the count
    // below shows whether the title is repeated.
    help.getWindow().getDecorView().findViewsWithText(titles, Strings.get(86),
        android.view.View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, titles.size()); // the page's title shows once
    // The help page is HTML loaded into the WebView with a base URL; its data string is read back
    // through the shadow.
    String page = shadowOf((WebView) help.findViewById(R.id.help)).getLastLoadDataWithBaseURL().data;
    assertTrue(page.contains(Strings.get(661)));
    // The link must point at the server named by the maps.server system property plus the help
    // path.
    assertTrue(page.contains("href=\"" + System.getProperty("maps.server") + "/help\""));

    // The accept button dismisses the help dialog.
    MapsApp.tap(help.findViewById(R.id.accept));
    assertFalse(help.isShowing());
  }

  @Test
  public void theMyLocationItemCentresTheMapOnTheDevicesFix() throws Exception {
    // GPS is switched on before the activity starts so the location provider can receive the
    // simulated fix.
    ShadowLocationManager locations = MapsApp.gpsOn();
    MapsActivity activity = start();
    Location fix = MapsApp.fix(48.858, 2.2945, 12f);
    LocationProvider provider = LocationProvider.getInstance();
    // provider::hasLocation is the condition to reach, and the second argument feeds the simulated
    // fix at 48.858, 2.2945.
    MapsApp.settle(provider::hasLocation, () -> locations.simulateLocation(fix));

    assertTrue(MapsApp.pressMenuItem(activity, "my_location"));
    LatLng center = activity.getState().getMapController().getCenter();
    // The centre is held in microdegrees, so dividing by 1e6 gives degrees; a tolerance of 0.0001
    // degree is about 11 metres.
    assertEquals(48.858, center.getLatitude() / 1e6, 0.0001);
    assertEquals(2.2945, center.getLongitude() / 1e6, 0.0001);
  }

  @Test
  public void itemsAreNotTakenWhileStartUpWorkIsQueued() throws Exception {
    MapsActivity activity = start();
    // Re-creates the startup queue after start() drained it, putting the menu back in its refusing
    // state.
    DeferredTasks.ensureQueue(TaskKind.STARTUP_GMM);
    Dialog before = ShadowDialog.getLatestDialog();
    try {
      assertFalse(MapsApp.pressMenuItem(activity, "map_layer"));
      shadowOf(Looper.getMainLooper()).idle();
      // The same dialog reference, which may be null, means the refused item showed nothing new.
      assertEquals(before, ShadowDialog.getLatestDialog());
    } finally {
      // Drains the queue even when an assertion fails, so the screen is not left holding pending
      // startup work.
      DeferredTasks.runQueue(TaskKind.STARTUP_GMM);
    }
  }

  @Test
  public void theActionBarShowsTheMapTitleWithoutBack() throws Exception {
    MapsActivity activity = start();
    Menu menu = new RoboMenu(activity);
    // Builds and prepares the options menu by hand on a RoboMenu, since the action bar is read
    // only after both calls.
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);

    assertEquals(Strings.getString(680), activity.getActionBar().getTitle().toString());
    // Masking with DISPLAY_HOME_AS_UP yields 0 only when the up arrow is off, which is the plain
    // map's state.
    assertEquals(0, activity.getActionBar().getDisplayOptions()
        & android.app.ActionBar.DISPLAY_HOME_AS_UP);
  }

  @Test
  public void theBackItemLeavesTheResultsForThePlainMap() throws Exception {
    // A geo: link with q=cafe starts a search at 40.0, -75.0, so the screen opens on results that
    // back can leave.
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));

    assertTrue(MapsApp.pressMenuItem(activity, "btnback"));
    // After back, no layer is current and the controller has nothing further to go back to.
    assertEquals(null, layers.getCurrentLayer());
    assertFalse(activity.getState().getUiController().canGoBack());
  }

  @Test
  public void withoutAConnectionTheTrafficItemIsRefusedWithANotice() throws Exception {
    MapsActivity activity = start();
    // A null active network makes the device look offline to anything asking the connectivity
    // service.
    shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    Dialog before = ShadowDialog.getLatestDialog();

    assertFalse(MapsApp.pressMenuItem(activity, "traffic_control"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Strings.getString(813), ShadowToast.getTextOfLatestToast());
    // The traffic item is refused with a toast and no new dialog.
    assertEquals(before, ShadowDialog.getLatestDialog());
  }

  /**
   * Fails on the first shown item whose title is null or empty; the message carries the item's id
   * so the failure names it.
   */
  private static void assertEveryShownItemIsTitled(MapsActivity activity) {
    for (MenuItem item : MapsApp.shownMenu(activity)) {
      assertTrue(item.getItemId() + " untitled",
          item.getTitle() != null && item.getTitle().length() > 0);
    }
  }

  /**
   * The map's menu, every item titled and no info item (the plain map has no info page): offline
   * opens My Places at its offline areas.
   */
  @Test
  public void theMapsOfflineItemOpensTheOfflineAreas() throws Exception {
    MapsActivity activity = start();
    assertEveryShownItemIsTitled(activity);
    for (MenuItem item : MapsApp.shownMenu(activity)) {
      // String.valueOf turns a null title into the text "null", so an untitled item cannot throw
      // here.
      assertFalse("info".equals(String.valueOf(item.getTitle())));
    }

    MapsApp.pressMenuItem(activity, "offline");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("offline", activity.getState().getUiController().getActivityHost()
        .getMyPlacesList().getSelectedTab());
    assertTrue(ShadowDialog.getLatestDialog() instanceof OfflineStorageDialog);
  }

  /** A dropped point's menu, every item titled: info opens the point's information page. */
  @Test
  public void theInfoItemOfADroppedPointShowsItsInformation() throws Exception {
    // Opens on a dropped point at 40.001, -74.999 rather than a search.
    MapsActivity activity = app.start("geo:40.001,-74.999");
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    // The same point in microdegrees, 40001000 and -74999000, converted to a pixel in the map
    // view.
    android.graphics.Point p = activity.getView().getMapController()
        .latLngToPoint(new LatLng(40001000, -74999000));
    int[] at = new int[2];
    // The map view's offset in the window is added below, because events sent to the decor view
    // use window coordinates.
    activity.getView().getMapView().getLocationInWindow(at);
    android.view.View window = activity.getWindow().getDecorView();
    long now = android.os.SystemClock.uptimeMillis();
    // A down at the point, a one second idle and then an up at the same point, at 1000 ms later,
    // make a press held for a second.
    window.dispatchTouchEvent(
        MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x + at[0], p.y + at[1], 0));
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    window.dispatchTouchEvent(
        MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, p.x + at[0], p.y + at[1], 0));
    FriendPlacePage page =
        (FriendPlacePage) activity.getState().getLayerManager().getCurrentLayer();
    // The page's addresses arrive later, so the menu is checked only once they are set.
    MapsApp.settle(() -> page.getAddresses() != null);
    assertEveryShownItemIsTitled(activity);

    MapsApp.pressMenuItem(activity, "info");
    Dialog info = ShadowDialog.getLatestDialog();
    assertTrue(info instanceof TextInfoDialog && info.isShowing());
    assertEquals(Strings.get(482), ((TextInfoDialog) info).getTitle());
  }

  /** The results' menu, every item titled: refresh shows the results' list. */
  @Test
  public void theResultsRefreshItemShowsTheResultsList() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    assertEveryShownItemIsTitled(activity);
    Dialog before = ShadowDialog.getLatestDialog();

    MapsApp.pressMenuItem(activity, "refresh");
    Dialog list = ShadowDialog.getLatestDialog();
    // A new showing dialog, not the one present before the press, is the results list.
    assertTrue(list != before && list.isShowing());
  }
}
