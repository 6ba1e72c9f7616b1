/*
 * Exercises the friends screens that latitude: links open, against the test server's friend data.
 * Links arrive either as the start intent or through newIntent on the running activity. Each test
 * waits with settle for the relevant dialog, layer or toast and then checks its content. The tests
 * cover the friends list, a friend's profile with its remove button and sharing status, the
 * failure toast with the server stopped, and the menu's friends layer on the map.
 */
package com.google.googlenav.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.location.LocationProvider;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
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
    // The list adapter holds four rows; the row used below is child 1.
    assertEquals(4, list.getAdapter().getCount());
    View bo = list.getChildAt(1);
    assertEquals("Bo Berg", ((TextView) bo.findViewById(R.id.main)).getText().toString());
    assertNotNull(((TextView) bo.findViewById(R.id.detail)).getText());

    // Tapping the row's container both closes the list and builds a map layer with this friend
    // selected, as the next three checks show.
    MapsApp.tap(bo.findViewById(R.id.container));
    MapsApp.settle(() -> screen.getLayer() != null);
    assertFalse(screen.getDialog().isShowing());
    assertEquals("Bo Berg", screen.getManager().getSelectedFriend().getName());
    assertEquals("Bo Berg", ((FriendRecord) screen.getLayer().getSelectedItem()).getTitle());
  }

  @Test
  public void aProfileShowsTheFriendAndItsRemoveButtonTakesTheFriendOffTheList() throws Exception {
    ShadowLocationManager locations = MapsApp.gpsOn();
    MapsActivity activity = app.start(null);
    Location fix = MapsApp.fix(40.75, -73.99, 10f);
    MapsApp.settle(() -> LocationProvider.getInstance().getLocation() != null,
        () -> locations.simulateLocation(fix));
    FriendsScreen screen = activity.getFriendsScreen();
    FriendProfileDialog profile = openProfile(activity);
    assertEquals("Bo Berg", ((TextView) profile.findViewById(R.id.visible_name)).getText().toString());
    assertEquals("bo@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
    // The distance to the friend shows clear of the title bar's buttons.
    View distance = profile.findViewById(R.id.distance);
    assertEquals("967 m", ((TextView) distance).getText().toString());
    // The title bar's button is found by its numeric id on the dialog's decor view.
    assertFalse(overlap(distance, profile.getWindow().getDecorView().findViewById(3006)));
    assertFalse(overlap(distance, profile.findViewById(R.id.dismiss_action)));

    MapsApp.tap(profile.findViewById(R.id.profile)
        .findViewById(R.id.list_item_title_and_subtitle_button));
    // Removal finishes once the server's answer drops the friend from the list, and the profile
    // closes with it.
    MapsApp.settle(() -> screen.getManager().getFriendList().getFriendById(1002L) == null);
    assertFalse(profile.isShowing());
    assertEquals(4, screen.getManager().getFriendList().size());
  }

  /**
   * Sends the profile link to the running activity as a new intent, then waits for the profile
   * dialog to show. Each call returns the screen's current profile, so calling it again after a
   * dismiss reopens a fresh one.
   */
  private FriendProfileDialog openProfile(MapsActivity activity) throws Exception {
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("latitude://latitude/friends/profile/1002")));
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getProfile() != null && screen.getProfile().isShowing());
    return screen.getProfile();
  }

  private static boolean overlap(View a, View b) {
    int[] at = new int[2];
    int[] bt = new int[2];
    a.getLocationInWindow(at);
    b.getLocationInWindow(bt);
    // Rectangles are in window coordinates. Rect.intersect is true only when they share area, so
    // views that merely touch along an edge do not count as overlapping.
    return new android.graphics.Rect(at[0], at[1], at[0] + a.getWidth(), at[1] + a.getHeight())
        .intersect(bt[0], bt[1], bt[0] + b.getWidth(), bt[1] + b.getHeight());
  }

  private static String status(FriendProfileDialog profile) {
    return ((TextView) profile.findViewById(R.id.status)
        .findViewById(R.id.prefs_list_item_description)).getText().toString();
  }

  @Test
  public void aNewSharingStatusShowsOnTheProfileAndStillDoesWhenItIsOpenedAgain() throws Exception {
    MapsActivity activity = app.start(null);
    FriendProfileDialog profile = openProfile(activity);
    assertEquals(Strings.get(428), status(profile));

    MapsApp.swipeUp(profile.getWindow().getDecorView(), 300);
    MapsApp.tap(profile.findViewById(R.id.status)
        .findViewById(R.id.list_item_title_and_subtitle_button));
    AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    // Row 1 of the chooser is the new status. The profile text changes as soon as the chooser
    // closes, before the server is heard from.
    MapsApp.tapRow(chooser.getListView(), 1);
    assertFalse(chooser.isShowing());
    assertEquals(Strings.get(415), status(profile));

    FriendsScreen screen = activity.getFriendsScreen();
    // The test waits until the stored friend record carries the restriction. Only then does
    // reopening show a status that comes from the data, and not just from the old dialog's text.
    MapsApp.settle(() -> screen.getManager().getFriendList().getFriendById(1002L) != null
        && screen.getManager().getFriendList().getFriendById(1002L).isStatusRestricted());
    profile.dismiss();
    assertEquals(Strings.get(415), status(openProfile(activity)));
  }

  @Test
  public void withTheServerDownTheFriendsListShowsTheFailureMessageInstead() throws Exception {
    MapsActivity activity = app.start(null);
    // The server stops after startup, so only the list request fails.
    app.server.stop();
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("latitude://latitude/list")));
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> ShadowToast.getLatestToast() != null);
    assertEquals(Strings.get(109), ShadowToast.getTextOfLatestToast());
    // On failure no list dialog is created at all; the toast replaces it.
    assertNull(screen.getDialog());
  }

  @Test
  public void theMenusFriendsItemShowsTheFriendsOnTheMapWhereTheyWereLastSeen() throws Exception {
    MapsActivity activity = app.start(null);
    FriendsScreen screen = activity.getFriendsScreen();
    // "mutter" is the title of the menu item pressed.
    assertTrue(MapsApp.pressMenuItem(activity, "mutter"));
    MapsApp.settle(() -> screen.getLayer() != null);
    assertEquals(3, screen.getLayer().getItems().size());
    FriendRecord cy = (FriendRecord) screen.getLayer().getItems().getItem(2);
    assertEquals("Cy Cole", cy.getTitle());
    // Latitudes are in E6 units, so 40689200 is 40.6892 degrees.
    assertEquals(40689200, cy.getLocation().getLatitudeE6());
    assertEquals(screen.getLayer(),
        activity.getState().getUiController().getLayerManager().getLatitudeLayer());
  }
}
