package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.friend.FriendsScreen;
import geo.LatLng;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

/** The friends layer (type 3) while it shows: the device's fixes and the friends' reloads. */
@RunWith(RobolectricTestRunner.class)
public class FriendsLayerTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void whileTheFriendsLayerShowsTheDevicesFixesMoveTheUsersOwnEntry() throws Exception {
    ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment
        .getApplication().getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    MapsActivity activity = app.start(null);
    FriendsScreen screen = activity.getFriendsScreen();
    shadowOf(activity).clickMenuItem(R.id.mutter);
    MapsApp.settle(() -> screen.getLayer() != null);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(48.858);
    fix.setLongitude(2.2945);
    fix.setAccuracy(12f);
    fix.setTime(System.currentTimeMillis());
    Friend self = screen.getManager().getFriendList().getSelf();
    MapsApp.settle(() -> self.getLocation() != null, () -> locations.simulateLocation(fix));
    assertEquals(48858000, self.getLocation().getLatitudeE6());
    assertEquals(12, self.getAccuracy());
  }

  @Test
  public void theLayersTimedRefreshLoadsTheFriendsAgainAndKeepsTheMapOnTheFollowedFriend()
      throws Exception {
    MapsActivity activity = app.start("latitude://latitude/list");
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getDialog() != null && screen.getDialog().isShowing());
    ListView list = screen.getDialog().getListView();
    View bo = list.getAdapter().getView(1, null, list);
    bo.findViewById(R.id.container).performClick();
    MapsApp.settle(() -> screen.getLayer() != null);
    EmptyHistorySection layer = screen.getLayer();
    app.map.view.MapController map = activity.getState().getMapController();
    map.setCenter(new LatLng(48858000, 2294500));

    layer.requestQueue.schedule(null, 120000L);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    MapsApp.settle(() -> map.getCenter().getLatitudeE6() == 40758000);
    assertEquals(-73985500, map.getCenter().getLongitudeE6());
    assertEquals("Bo Berg", ((FriendRecord) layer.getSelectedItem()).getTitle());
  }
}
