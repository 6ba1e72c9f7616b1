/*
 * Drives the friends layer through the main activity. Tests open it from the menu or from a
 * latitude link, feed GPS fixes to the user's own entry, tap list rows and bubbles, and run the
 * layer's timed refresh. Each step waits through MapsApp.settle before the results are read from
 * the friends screen, its layer, its list dialog and the map controller.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.friend.FriendsScreen;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.googlenav.ui.wizard.FriendInviteWizard;
import geo.LatLng;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

/** The friends layer (type 3) while it shows: the device's fixes and the friends' reloads. */
@RunWith(RobolectricTestRunner.class)
public class FriendsLayerTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void whileTheFriendsLayerShowsTheDevicesFixesMoveTheUsersOwnEntry() throws Exception {
    // GPS is turned on before the app starts, and the returned shadow is kept so fixes can be
    // simulated later.
    ShadowLocationManager locations = MapsApp.gpsOn();
    MapsActivity activity = app.start(null);
    FriendsScreen screen = activity.getFriendsScreen();
    assertTrue(MapsApp.pressMenuItem(activity, "mutter"));
    // The menu item opens the friends layer, but the layer only appears after loading, so the test
    // waits for it.
    MapsApp.settle(() -> screen.getLayer() != null);
    // The friends come into view.
    app.map.view.MapController map = activity.getState().getMapController();
    // Every friend must be inside the visible map, and the zoom must be above 8.
    for (int i = 0; i < screen.getLayer().getItems().size(); i++) {
      assertTrue(map.isVisible(screen.getLayer().getItems().getItem(i).getLocation()));
    }
    assertTrue(map.getZoom().getValue() > 8);
    Location fix = MapsApp.fix(48.858, 2.2945, 12f);
    Friend self = screen.getManager().getFriendList().getSelf();
    // The fix is simulated again on each round of the wait until the self entry has a location. A
    // fix of 48.858 with 12f accuracy comes back as 48858000 and 12.
    MapsApp.settle(() -> self.getLocation() != null, () -> locations.simulateLocation(fix));
    assertEquals(48858000, self.getLocation().getLatitudeE6());
    assertEquals(12, self.getAccuracy());
  }

  /** After the invite review reloads the friends, a friend's row of the open list gets a bubble. */
  @Test
  public void aFriendTappedInTheListAfterTheInviteReviewShowsInItsBubble() throws Exception {
    // The list link first shows the invite wizard step. Tapping the first option in its dialog
    // leads on to the friends layer, with its list dialog showing.
    MapsActivity activity = app.start("latitude://latitude/list");
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    MapsApp.settle(() -> host.getCurrentStep() instanceof FriendInviteWizard);
    MapsApp.tap(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.friend_options_list))
        .getChildAt(0));
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getLayer() != null);
    assertTrue(screen.getDialog().isShowing());

    ListView list = screen.getDialog().getListView();
    // Row 1 is tapped through its container view. The test expects that row to be Bo Berg, and
    // selecting it gives the layer a bubble.
    MapsApp.tap(list.getChildAt(1).findViewById(R.id.container));
    EmptyHistorySection layer = screen.getLayer();
    MapsApp.settle(() -> layer.getBubble() != null);
    assertEquals("Bo Berg", ((FriendRecord) layer.getSelectedItem()).getTitle());
    assertTrue(layer.getBubble().getCardView().isShown());
  }

  @Test
  public void theLayersTimedRefreshLoadsTheFriendsAgainAndKeepsTheMapOnTheFollowedFriend()
      throws Exception {
    MapsActivity activity = app.start("latitude://latitude/list");
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getDialog() != null && screen.getDialog().isShowing());
    ListView list = screen.getDialog().getListView();
    MapsApp.tap(list.getChildAt(1).findViewById(R.id.container));
    MapsApp.settle(() -> screen.getLayer() != null);
    EmptyHistorySection layer = screen.getLayer();
    app.map.view.MapController map = activity.getState().getMapController();
    map.setCenter(new LatLng(48858000, 2294500));

    // Schedules the layer's request queue with a 120000 ms (two-minute) delay. idleFor then moves
    // the looper clock two minutes so the refresh fires without real waiting. Afterwards the map
    // must be back on the followed friend at 40758000, -73985500, even though it was moved away to
    // 48858000, 2294500.
    layer.requestQueue.schedule(null, 120000L);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    MapsApp.settle(() -> map.getCenter().getLatitudeE6() == 40758000);
    assertEquals(-73985500, map.getCenter().getLongitudeE6());
    assertEquals("Bo Berg", ((FriendRecord) layer.getSelectedItem()).getTitle());
  }

  /** The friends' menu, pressed by its titles, acts on the friends layer: refresh shows them again. */
  @Test
  public void theFriendsMenusRefreshShowsTheFriendsAgain() throws Exception {
    MapsActivity activity = app.start(null);
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.pressMenuItem(activity, "mutter");
    MapsApp.settle(() -> screen.getLayer() != null);

    assertTrue(MapsApp.pressMenuItem(activity, "refresh"));
    // After refresh, the friends layer must still be the current layer.
    assertEquals(screen.getLayer(), activity.getState().getLayerManager().getCurrentLayer());
  }

  /** A tap on a friend's bubble opens its place page: each shown row shows text, none the photo id. */
  @Test
  public void aFriendsPlacePageShowsTextInEachRowAndNotThePhotoIdAsATitle() throws Exception {
    MapsActivity activity = app.start("latitude://latitude/list");
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getDialog() != null && screen.getDialog().isShowing());
    MapsApp.tap(screen.getDialog().getListView().getChildAt(1).findViewById(R.id.container));
    MapsApp.settle(() -> screen.getLayer() != null && screen.getLayer().getBubble() != null);
    MapsApp.tap(screen.getLayer().getBubble().getCardView());

    ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
    // Every adapter item must have a row view, so the loop covers all of them.
    assertEquals(rows.getAdapter().getCount(), rows.getChildCount());
    for (int i = 0; i < rows.getChildCount(); i++) {
      if (rows.getChildAt(i).getHeight() == 0) {
        continue; // a row with nothing to show takes no room
      }
      TextView title = rows.getChildAt(i).findViewById(R.id.title);
      TextView subtitle = rows.getChildAt(i).findViewById(R.id.subtitle);
      // A row passes if it shows a non-empty title or a non-empty subtitle. The subtitle view may
      // be missing from a row.
      assertTrue("row " + i, title.isShown() && title.length() > 0
          || subtitle != null && subtitle.isShown() && subtitle.length() > 0);
      // No shown title may read "p1002", the id the test name calls the photo id.
      assertFalse(title.isShown() && "p1002".contentEquals(title.getText()));
    }
  }
}
