/*
 * Opens the app on the latitude friends list link and waits for the invite wizard to become the
 * current step. It then taps the first option of the wizard's options dialog. Finally it checks
 * that friend 1004 loads as a friend who is no longer pending, and that no wizard step is left.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.friend.FriendsScreen;
import com.google.googlenav.ui.view.dialog.FriendOptionsDialog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** A pending invite of the friends list is gone through in the invite wizard. */
@RunWith(RobolectricTestRunner.class)
public class FriendInviteWizardTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theListsPendingInviteIsAcceptedAndTheFriendLoadsAsAFriend() throws Exception {
    MapsActivity activity = app.start("latitude://latitude/list");
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    // The link is handled after start, so the test waits until the host's current step is the
    // invite wizard before reading its view.
    MapsApp.settle(() -> host.getCurrentStep() instanceof FriendInviteWizard);
    FriendOptionsDialog dialog = (FriendOptionsDialog) host.getCurrentStep().view;

    ListView options = dialog.findViewById(R.id.friend_options_list);
    MapsApp.tapRow(options, 0);
    FriendsScreen screen = activity.getFriendsScreen();
    // Waits for the screen's layer to exist before reading the friend list from its manager.
    MapsApp.settle(() -> screen.getLayer() != null);
    Friend dee = screen.getManager().getFriendList().getFriendById(1004L);
    assertNotNull(dee);
    assertFalse(dee.isPending());
    assertEquals(null, host.getCurrentStep());
  }
}
