package com.google.googlenav.mylocationnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import app.location.LocationProvider;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskKind;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import text.StringFormat;
import testing.MapsApp;

/** The my-location notifier: its header in the action bar, restarted by the home button. */
@RunWith(RobolectricTestRunner.class)
public class LocationNotifierTest {
  @Rule public final MapsApp app = new MapsApp();

  private static final int LINE_1 = 2131755038;
  private static final int LINE_2 = 2131755082;

  @Test
  public void theHomeButtonShowsTheFixsAccuracyAndFindsThePlacesAroundIt() throws Exception {
    ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment
        .getApplication().getSystemService(Context.LOCATION_SERVICE));
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    MapsActivity activity = app.start(null);
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(40.0);
    fix.setLongitude(-75.0);
    fix.setAccuracy(23.8f);
    fix.setTime(System.currentTimeMillis());
    LocationProvider provider = LocationProvider.getInstance();
    for (int i = 0; i < 100 && !provider.hasLocation(); i++) {
      locations.simulateLocation(fix);
      MapsApp.settle(provider::hasLocation);
    }
    LocationNotifier notifier = activity.getState().getUiController().getLocationNotifier();
    notifier.start();
    MapsApp.settle(() -> activity.getActionBar().getCustomView() != null);
    View first = activity.getActionBar().getCustomView();

    assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
    MapsApp.settle(() -> activity.getActionBar().getCustomView() != first
        && activity.getActionBar().getCustomView() != null);

    View header = activity.getActionBar().getCustomView();
    assertTrue(header instanceof HeaderView);
    assertTrue(notifier.isActive());
    assertEquals(Strings.get(719), ((TextView) header.findViewById(LINE_1)).getText().toString());
    assertEquals(StringFormat.format(Strings.get(709), new String[] {"23"}),
        ((TextView) header.findViewById(LINE_2)).getText().toString());
    MapsApp.settle(() -> notifier.getManager().getResults() != null);
    assertEquals("Corner Cafe", ((FriendRecord) notifier.getManager().getResults().getPlaces()
        .get(0)).getTitle());
  }

  @Test
  public void stoppingTheNotifierGivesTheActionBarBack() throws Exception {
    MapsActivity activity = app.start(null);
    LocationNotifier notifier = activity.getState().getUiController().getLocationNotifier();
    notifier.start();
    MapsApp.settle(() -> activity.getActionBar().getCustomView() != null);
    View header = activity.getActionBar().getCustomView();
    assertEquals(Strings.get(658), ((TextView) header.findViewById(LINE_1)).getText().toString());

    notifier.stop();
    MapsApp.settle(() -> activity.getActionBar().getCustomView() == null);
    assertFalse(notifier.isActive());
    assertEquals(Strings.get(680), activity.getActionBar().getTitle().toString());
  }
}
