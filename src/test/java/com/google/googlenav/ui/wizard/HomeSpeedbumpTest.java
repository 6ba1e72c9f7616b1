package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.PlaceRef;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

/** Checking in at the user's home place from the check-in list asks first (the home speedbump). */
@RunWith(RobolectricTestRunner.class)
public class HomeSpeedbumpTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theHomePlaceIsSelectedOnlyOnceTheSpeedbumpIsConfirmed() throws Exception {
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
    MapsApp.settle(() -> form.adapter.getCount() > 1, () -> locations.simulateLocation(fix));
    PlaceRef home = (PlaceRef) form.adapter.getItem(1);
    assertTrue(home.isHome());

    ((ListView) form.findViewById(R.id.wizard_list)).performItemClick(null, 1, 1);
    MapsApp.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog speedbump = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("[129]", shadowOf(speedbump).getTitle().toString());
    assertNull(wizard.selectedItem);
    speedbump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    MapsApp.settle(() -> wizard.selectedItem != null);

    assertSame(home, wizard.selectedItem);
  }
}
