package com.google.googlenav.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

/** The friends of the server's data, opened by latitude: links as another app or a notification sends them. */
@RunWith(RobolectricTestRunner.class)
public class FriendsScreenTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theFriendsListShowsEachFriendAndATapShowsThatFriendOnTheMap() throws Exception {
    MapsActivity activity = app.start("latitude://latitude/list");
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getDialog() != null && screen.getDialog().isShowing());
    ListView list = screen.getDialog().getListView();
    list.measure(0, 0);
    list.layout(0, 0, 480, 2000);
    assertEquals(4, list.getAdapter().getCount());
    View bo = list.getAdapter().getView(1, null, list);
    assertEquals("Bo Berg", ((TextView) bo.findViewById(R.id.main)).getText().toString());
    assertNotNull(((TextView) bo.findViewById(R.id.detail)).getText());

    bo.findViewById(R.id.container).performClick();
    MapsApp.settle(() -> screen.getLayer() != null);
    assertFalse(screen.getDialog().isShowing());
    assertEquals("Bo Berg", screen.getManager().getSelectedFriend().getName());
    assertEquals("Bo Berg", ((FriendRecord) screen.getLayer().getSelectedItem()).getTitle());
  }

  @Test
  public void aProfileShowsTheFriendAndItsRemoveButtonTakesTheFriendOffTheList() throws Exception {
    MapsActivity activity = app.start("latitude://latitude/friends/profile/1002");
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getProfile() != null && screen.getProfile().isShowing());
    FriendProfileDialog profile = screen.getProfile();
    assertEquals("Bo Berg", ((TextView) profile.findViewById(R.id.visible_name)).getText().toString());
    assertEquals("bo@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());

    profile.findViewById(R.id.profile).findViewById(R.id.list_item_title_and_subtitle_button)
        .performClick();
    MapsApp.settle(() -> screen.getManager().getFriendList().getFriendById(1002L) == null);
    assertFalse(profile.isShowing());
    assertEquals(4, screen.getManager().getFriendList().size());
  }

  @Test
  public void withTheServerDownTheFriendsListShowsTheFailureMessageInstead() throws Exception {
    MapsActivity activity = app.start(null);
    app.server.stop();
    activity.startFriendsListView(null);
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> ShadowToast.getLatestToast() != null);
    assertEquals(Strings.get(109), ShadowToast.getTextOfLatestToast());
    assertNull(screen.getDialog());
  }

  @Test
  public void theMenusFriendsItemShowsTheFriendsOnTheMapWhereTheyWereLastSeen() throws Exception {
    MapsActivity activity = app.start(null);
    FriendsScreen screen = activity.getFriendsScreen();
    shadowOf(activity).clickMenuItem(R.id.mutter);
    MapsApp.settle(() -> screen.getLayer() != null);
    assertEquals(3, screen.getLayer().getItems().size());
    FriendRecord cy = (FriendRecord) screen.getLayer().getItems().getItem(2);
    assertEquals("Cy Cole", cy.getTitle());
    assertEquals(40689200, cy.getLocation().getLatitudeE6());
    assertEquals(screen.getLayer(),
        activity.getState().getUiController().getLayerManager().getLatitudeLayer());
  }
}
