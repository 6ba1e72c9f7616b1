package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.friend.FriendRecord;
import com.google.googlenav.ui.friend.CircleListItem;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

/** Who sees a check-in: the audience picker of the check-in form lists its targets as circle rows. */
@RunWith(RobolectricTestRunner.class)
public class AudiencePickerTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theUserUntickedInThePickerLeavesTheCheckInWithoutAudience() throws Exception {
    ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    MapsActivity activity = app.start("latitude://latitude/checkin");
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    ContactWizardDialog form = (ContactWizardDialog) host.getCurrentStep().view;
    FriendCheckInWizard wizard = ((FriendCheckInActions) form.listener).wizard;
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(40.001);
    fix.setLongitude(-74.999);
    fix.setAccuracy(12f);
    fix.setTime(System.currentTimeMillis());
    MapsApp.settle(() -> form.adapter.getCount() > 0, () -> locations.simulateLocation(fix));
    ((ListView) form.findViewById(R.id.wizard_list)).performItemClick(null, 0, 0);
    MapsApp.settle(() -> form.isFormVisible());

    form.findViewById(R.id.audience_view).performClick();
    AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    ListView rows = (ListView) shadowOf(picker).getView();
    CircleListItem self = (CircleListItem) rows.getAdapter().getView(0, null, rows);
    assertTrue(self.isChecked());
    assertEquals(FriendRecord.getSelf().getTitle(),
        ((TextView) self.findViewById(R.id.CircleTitle)).getText().toString());
    rows.performItemClick(self, 0, 0);
    assertFalse(self.isChecked());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    MapsApp.settle(() -> wizard.selectedFriends != null);
    assertEquals(List.of(), wizard.selectedFriends);

    // Opened again, the picker's rows (an AudienceCursor) start from the audience chosen before.
    form.findViewById(R.id.audience_view).performClick();
    rows = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    AudienceCursor cursor = (AudienceCursor) ((CursorAdapter) rows.getAdapter()).getItem(0);
    assertEquals(FriendRecord.getSelf(), cursor.getAudience());
    assertFalse(((CircleListItem) rows.getAdapter().getView(0, null, rows)).isChecked());
  }
}
