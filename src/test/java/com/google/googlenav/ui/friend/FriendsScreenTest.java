package com.google.googlenav.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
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

  /** Taps the middle of the view through the window of the dialog that shows it. */
  private static void tap(android.app.Dialog dialog, View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    View window = dialog.getWindow().getDecorView();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    // A list's row takes the click after the pressed state's time.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
  }

  /** Drags the dialog's content up by the distance, as a finger would (its rows scroll). */
  private static void swipeUp(android.app.Dialog dialog, int distance) {
    View window = dialog.getWindow().getDecorView();
    float x = window.getWidth() / 2f;
    float y = window.getHeight() - 20;
    long now = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x,
          y - distance * i / 10f, 0));
    }
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x,
        y - distance, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static FriendProfileDialog openProfile(MapsActivity activity) throws Exception {
    ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter
        .from(Intent.class, new Intent(Intent.ACTION_VIEW,
            Uri.parse("latitude://latitude/friends/profile/1002"))));
    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getProfile() != null && screen.getProfile().isShowing());
    return screen.getProfile();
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

    swipeUp(profile, 300);
    tap(profile, profile.findViewById(R.id.status)
        .findViewById(R.id.list_item_title_and_subtitle_button));
    AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    tap(chooser, chooser.getListView().getChildAt(1));
    assertFalse(chooser.isShowing());
    assertEquals(Strings.get(415), status(profile));

    FriendsScreen screen = activity.getFriendsScreen();
    MapsApp.settle(() -> screen.getManager().getFriendList().getFriendById(1002L) != null
        && screen.getManager().getFriendList().getFriendById(1002L).isStatusRestricted());
    profile.dismiss();
    assertEquals(Strings.get(415), status(openProfile(activity)));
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
