/*
 * Opens the contact address chooser from a deep link with GPS turned on and a location fix sent.
 * It waits for the four entries, finds the one labelled "Work", and taps it, which moves the host
 * to a request step. That step stores the contact's location in the shared friend location cache
 * and enables its send control. Sending returns the host to the chooser with the same four rows
 * and no friend detail left. The @After hook removes the cached location so it cannot leak into
 * other tests.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendLocationCache;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

/** The contact address chooser of a latitude: link, with the request step of a chosen entry. */
@RunWith(RobolectricTestRunner.class)
public class AddressChooserTest {
  @Rule public final MapsApp app = new MapsApp();

  @After
  public void forgetLocations() {
    // The cache is a process-wide singleton, so entry "1002" would otherwise survive into later
    // tests.
    FriendLocationCache.getInstance().remove("1002");
  }

  @Test
  public void aChosenEntryGetsTheLocationAndIsSentBackThenTheChooserListsItAgain()
      throws Exception {
    // GPS has to be enabled before the app starts, so that the fix sent below reaches it.
    ShadowLocationManager locations = MapsApp.gpsOn();
    MapsActivity activity = app.start("latitude://latitude/choose-location");
    Location fix = MapsApp.fix(40.75, -73.99, 10f);
    locations.simulateLocation(fix);
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    AddressListPage page = (AddressListPage) host.getCurrentStep().view;
    MapsApp.settle(() -> page.adapter.getCount() == 4);
    ListView list = page.findViewById(R.id.list);
    // The search starts at row 1, so row 0 is never taken as the Work entry; it stops at the first
    // row whose proto field 2 reads "Work".
    int work = 1;
    while (!"Work".equals(((ProtoListItem) page.adapter.getItem(work)).getProto().getString(2))) {
      work++;
    }

    MapsApp.tapRow(list, work);
    RequestWizardState request = (RequestWizardState) host.getCurrentStep();
    RequestDialog dialog = (RequestDialog) request.view;
    // This waits for two things: the cached location for contact "1002", and the dialog's third
    // child, the send control, becoming enabled.
    MapsApp.settle(() -> FriendLocationCache.getInstance().get("1002") != null
        && ((android.view.ViewGroup) dialog.getContentRoot()).getChildAt(2).isEnabled());
    // Latitude is kept in millionths of a degree: 40.75 × 1,000,000 = 40,750,000.
    assertEquals(40750000,
        FriendLocationCache.getInstance().get("1002").getPosition().getLatE6());
    assertEquals("Work",
        ((TextView) ((android.view.ViewGroup) dialog.getContentRoot()).getChildAt(0)).getText()
            .toString());
    MapsApp.tap(((android.view.ViewGroup) dialog.getContentRoot()).getChildAt(2));
    MapsApp.settle(() -> host.getCurrentStep() instanceof ChooserState);
    assertTrue(page.isShowing());
    assertEquals(4, page.adapter.getCount());
    // After sending, the friend manager must not keep a detail for the chosen contact.
    assertNull(host.getFriendManager().getDetail());
  }
}
