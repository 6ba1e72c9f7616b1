/*
 * Runs offline areas end to end inside Robolectric. A bound prefetch service downloads an area's
 * tiles from the server, the area manager queues and names the area, its roads enter the offline
 * search index, and the My Places offline tab lists, renames and deletes it. Tests read results
 * through the map tile fetcher's hasTile and the manager's queued areas. They wait with a settle
 * that also moves the main looper's clock forward in 100 ms steps. Each test clears the manager
 * singleton first.
 */
package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import app.ui.controls.MapLayer;
import app.ui.controls.OfflineOverlay;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetcherService;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.prefetch.android.AndroidPrefetchRequest;
import com.google.googlenav.provider.OfflineIndexProvider;
import datastore.ModelFactory;
import datastore.TileFetcher;
import geo.LatLng;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import mapdata.DownloadJob;
import model.ModelType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/**
 * Offline areas: downloaded from the server through the prefetch service, named, shown, indexed
 * for offline search, removed.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineAreaTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * The prefetch service as Android binds it (Robolectric hands bindService the binder given here);
   * each test starts with a new manager, as a new process would.
   */
  @Before
  public void bindableService() {
    Application context = RuntimeEnvironment.getApplication();
    Intent bind = new Intent(context, PrefetcherService.class);
    // Built through Robolectric so the service's onCreate runs. The binder from its onBind is then
    // registered as the result bindService gives for this intent and component.
    PrefetcherService service = Robolectric.buildService(PrefetcherService.class, bind).create().get();
    shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
        new ComponentName(context, PrefetcherService.class), service.onBind(bind));
    // The manager lives in a static field, so without this an earlier test's manager and its areas
    // would carry over.
    OfflineAreaManager.instance = null;
  }

  /** The tile holding 40.005,-74.995 (the places of the server's data) at zoom 14. */
  private static final DownloadJob TILE = new DownloadJob(4778, 6202, 14);

  /**
   * Builds an area 10000 millionths (0.01 degree) on each side, with its south edge at the given
   * latitude and its west edge at -75 degrees. For example, area(40000000) spans 40.00 to 40.01
   * north and -75.00 to -74.99, which contains TILE.
   */
  private static OfflineArea area(int south) {
    return new OfflineArea(new AndroidPrefetchRequest(new LatLng(south, -75000000),
        new LatLng(south + 10000, -74990000)), "area", 2, null);
  }

  /** Waits for the condition while the clock runs on (the service pauses between batches). */
  private static void settle(BooleanSupplier done) throws InterruptedException {
    MapsApp.settle(() -> {
      // Each check first moves the looper clock on by 100 ms, so work the service posts with a
      // delay between batches runs without real waiting.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return done.getAsBoolean();
    });
  }

  private static boolean held(DownloadJob tile) {
    // Asks the map-type model, cast to its tile fetcher, whether this tile is stored.
    return ((TileFetcher) ModelFactory.getModel(ModelType.MAP)).hasTile(tile);
  }

  @Test
  public void anAreaIsDownloadedNamedAndOutlinedOnTheOfflinePage() throws Exception {
    MapsActivity activity = app.start(null);
    OfflineAreaManager manager = OfflineAreaManager.awaitInstance();
    OfflineArea area = area(40000000);
    // addArea returns 0 for an accepted area. aSeventhAreaIsRefused shows it returning 1 once six
    // areas are queued.
    assertEquals(0, manager.addArea(area));
    area.sendRequest();
    // The server names the area after the town of its places.
    settle(() -> area.getState() == 0 && "Testville".equals(area.getName()));
    assertEquals(0, area.getState());
    assertEquals("Testville", area.getName());
    assertTrue(held(TILE));

    // Without a connection the menu offers the offline page, which outlines the areas on the map.
    shadowOf((android.net.ConnectivityManager) activity.getSystemService(
        android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    // The connection is cut just before this, so pressing this item switches the current layer to
    // the offline overlay.
    assertTrue(MapsApp.pressMenuItem(activity, "online"));
    MapLayer layer = activity.getState().getUiController().getLayerManager().getCurrentLayer();
    assertTrue(layer instanceof OfflineOverlay);
    // The overlay is expected to hold exactly one outline, one for each saved area.
    MapsApp.settle(() -> layer.getOverlays().length == 1);
    assertEquals(1, layer.getOverlays().length);
    // The bar is in done mode: its action's label stays after the menu is rebuilt.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(com.google.googlenav.Strings.get(841), activity.getActionBar().getTitle().toString());
  }

  @Test
  public void theRoadsOfADownloadedAreaAreFoundInTheOfflineIndex() throws Exception {
    app.start(null);
    OfflineArea area = area(40000000);
    OfflineAreaManager.awaitInstance().addArea(area);
    settle(() -> area.getState() == 0);
    // Queries the index provider with a full-text MATCH on the label column, so "first" finds the
    // road named First Street. The try-with-resources block closes the cursor.
    try (Cursor found = RuntimeEnvironment.getApplication().getContentResolver().query(
        OfflineIndexProvider.indexUri, new String[] {"label"}, "label MATCH ?",
        new String[] {"first"}, null)) {
      assertTrue(found.moveToFirst());
      assertEquals("First Street", found.getString(0));
    }
  }

  @Test
  public void aRemovedAreaLetsGoOfItsTiles() throws Exception {
    app.start(null);
    OfflineAreaManager manager = OfflineAreaManager.awaitInstance();
    // Large enough for its tiles to be removed in several batches.
    OfflineArea area = new OfflineArea(new AndroidPrefetchRequest(new LatLng(40000000, -75000000),
        new LatLng(40100000, -74900000)), "area", 2, null);
    manager.addArea(area);
    settle(() -> area.getState() == 0);
    assertTrue(held(TILE));
    assertTrue(manager.removeArea(area));
    // The tiles go in batches: the removal has ended when none around the area's is held.
    settle(() -> !heldAround(TILE) && manager.getQueuedAreas().length == 0);
    assertFalse(heldAround(TILE));
    assertEquals(0, manager.getQueuedAreas().length);
  }

  private static boolean heldAround(DownloadJob tile) {
    // Scans a 17 × 17 block at zoom 14, from 8 tiles below to 8 above TILE on each axis (289
    // tiles), and returns at the first stored tile.
    for (int x = tile.getX() - 8; x <= tile.getX() + 8; x++) {
      for (int y = tile.getY() - 8; y <= tile.getY() + 8; y++) {
        if (held(new DownloadJob(x, y, 14))) {
          return true;
        }
      }
    }
    return false;
  }

  /** A saved area, and My Places opened on its offline tab by a link; gives the tab's list. */
  private ListView openTheOfflineTab(OfflineArea area) throws Exception {
    // Besides returning the list, this fills the activity and storage fields that the calling
    // tests read afterwards, so it must run before they use those fields.
    activity = app.start(null);
    OfflineAreaManager.awaitInstance().addArea(area);
    settle(() -> area.getState() == 0);
    // A My Places link with the offline fragment arrives as a new intent. The dialog it opens is
    // then picked up as the latest dialog shown.
    app.controller.newIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/my-places#offline")));
    storage = (OfflineStorageDialog) ShadowDialog.getLatestDialog();
    ListView list = storage.findViewById(R.id.offline_areas);
    // Waits until the single saved area has a row in the list.
    MapsApp.settle(() -> list.getChildCount() == 1);
    return list;
  }

  private MapsActivity activity;
  private OfflineStorageDialog storage;

  @Test
  public void theOfflineTabListsASavedAreaAndATapShowsItOnTheMap() throws Exception {
    ListView list = openTheOfflineTab(area(40000000));
    assertEquals("area", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1))
        .getText().toString());

    MapsApp.tapRow(list, 0);
    UiController ui = activity.getState().getUiController();
    MapsApp.settle(() -> ui.getLayerManager().getCurrentLayer() instanceof OfflineOverlay);
    assertFalse(storage.isShowing());
    LatLng center = ui.getMapController().getCenter();
    // The centre must be within 1000 millionths of 40005000, the middle of the area's span from
    // 40000000 to 40010000.
    assertEquals(40005000, center.getLatitudeE6(), 1000);
  }

  @Test
  public void aSavedAreaIsRenamedAndThenDeletedFromItsLongPress() throws Exception {
    OfflineArea area = area(40000000);
    ListView list = openTheOfflineTab(area);
    // As this test uses the chooser, row 0 is rename and row 1 is delete.
    MapsApp.longPress(list.getChildAt(0));
    AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    MapsApp.tapRow(chooser.getListView(), 0);
    AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    View window = rename.getWindow().getDecorView();
    // Moves the cursor to the end of the current name so the typed keys append to it: "area" plus
    // " north" gives "area north".
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MOVE_END));
    for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
        .getEvents(" north".toCharArray())) {
      window.dispatchKeyEvent(key);
    }
    MapsApp.tap(rename.getButton(AlertDialog.BUTTON_POSITIVE));
    assertEquals("area north", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1))
        .getText().toString());

    MapsApp.longPress(list.getChildAt(0));
    chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    MapsApp.tapRow(chooser.getListView(), 1);
    AlertDialog delete = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    MapsApp.tap(delete.getButton(AlertDialog.BUTTON_POSITIVE));
    // The deletion counts as done only when TILE is gone and the list has no rows left.
    settle(() -> !held(TILE) && list.getChildCount() == 0);
    assertEquals(0, list.getChildCount());
    assertFalse(held(TILE));
  }

  @Test
  public void aSeventhAreaIsRefused() throws Exception {
    app.start(null);
    OfflineAreaManager manager = OfflineAreaManager.awaitInstance();
    // Each area sits 20000 millionths north of the one before and is 10000 tall, so none overlap:
    // 40000000, 40020000, and so on up to 40100000. All six must be accepted with 0.
    for (int i = 0; i < 6; i++) {
      assertEquals(0, manager.addArea(area(40000000 + 20000 * i)));
    }
    settle(() -> manager.getQueuedAreas().length == 6);
    assertEquals(6, manager.getQueuedAreas().length);
    // With six areas queued, a seventh one at 40200000 is refused with 1.
    assertEquals(1, manager.addArea(area(40200000)));
  }
}
