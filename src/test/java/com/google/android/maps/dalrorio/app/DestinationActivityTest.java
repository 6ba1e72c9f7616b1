/*
 * Tests DestinationActivity. Once its disclaimer is accepted, it lists destinations, starting with
 * the home address from the DalroRio preferences. A tapped row opens a VIEW intent with a
 * navigation URI that UrlBuilder parses back; if no position is known yet, the intent waits for
 * the first one. With GPS off, a dialog leads to the location settings. UrlBuilder's handling of
 * URIs that have no destination is checked too.
 */
package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;
import com.google.android.apps.maps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import testing.MapsApp;

/** The destination screen: disclaimer, location checks, a tapped destination opens navigation. */
@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest {
  /**
   * Preferences written here, and activities started through it, are seen by every activity in the
   * test.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private LocationManager locationManager;

  /**
   * Grants fine location, enables both providers and stores "1 Main St" as HomeAddress, which
   * becomes row 0 of the list.
   */
  @Before
  public void setUp() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    app.getSharedPreferences("DalroRio", 0).edit().putString("HomeAddress", "1 Main St").commit();
  }

  /**
   * Each test goes through this. The disclaimer is the newest dialog right after setup, and its
   * positive button dismisses it.
   */
  private DestinationActivity startAndAcceptDisclaimer() {
    DestinationActivity activity =
        Robolectric.buildActivity(DestinationActivity.class).setup().get();
    AlertDialog disclaimer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    MapsApp.tap(disclaimer.getButton(DialogInterface.BUTTON_POSITIVE));
    return activity;
  }

  /**
   * Delivers a simulated GPS position stamped with the current time, then idles the main looper so
   * the activity's listeners run before this returns.
   */
  private void fix(double lat, double lng) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(lat);
    location.setLongitude(lng);
    location.setTime(System.currentTimeMillis());
    shadowOf(locationManager).simulateLocation(location);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void tappingHomeAfterAFixOpensNavigationToIt() {
    DestinationActivity activity = startAndAcceptDisclaimer();
    fix(40.5, -74.25);
    ListView list = (ListView) shadowOf(activity).getContentView();
    MapsApp.tapRow(list, 0);

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    Uri uri = started.getData();
    assertEquals("google.navigation", uri.getScheme());
    // The address's spaces are encoded as %20, and sll is the position as lat,lng. For example
    // 40.5,-74.25 gives sll=40.5,-74.25.
    assertEquals("google.navigation:q=1%20Main%20St&sll=40.5,-74.25&entry=3", uri.toString());
    // What the navigation service reads from it.
    UrlBuilder read = new UrlBuilder(uri.toString());
    assertTrue(read.isValid());
    assertEquals(1, read.getLaunchMode());
    assertEquals("1 Main St", read.getDestination().getName());
    // The start point is kept in E6 units: 40.5 becomes 40500000.
    assertEquals(40500000, read.getStartPoint().getPosition().getLatE6());
  }

  @Test
  public void theActionBarSetupTitlesTheScreenAndMakesTheListedPanel() {
    DestinationActivity activity = startAndAcceptDisclaimer();
    assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle());
    assertSame(activity.activePanel, ((ListView) shadowOf(activity).getContentView()).getAdapter());
    assertEquals("1 Main St", activity.activePanel.getItem(0).toString());
  }

  @Test
  public void aDestinationPickedBeforeTheFirstFixWaitsForIt() {
    DestinationActivity activity = startAndAcceptDisclaimer();
    MapsApp.tapRow((ListView) shadowOf(activity).getContentView(), 0);
    // Tapping before any position starts nothing; the chosen destination is held.
    assertNull(shadowOf(activity).getNextStartedActivity());
    fix(1.0, 2.0);
    // The first position after the tap starts the intent. 1.0 and 2.0 appear as Java prints
    // doubles.
    assertEquals("google.navigation:q=1%20Main%20St&sll=1.0,2.0&entry=3",
        shadowOf(activity).getNextStartedActivity().getData().toString());
  }

  @Test
  public void navigationUrisWithoutADestinationOnlyStopOrReplay() {
    // The home URI has no destination yet is valid, with launch mode 6. A URI with only dirflg is
    // invalid, while launch=3 with dirflg=b is valid and has travel mode 3.
    assertEquals(6, new UrlBuilder(UrlBuilder.buildHomeUri().toString()).getLaunchMode());
    assertTrue(new UrlBuilder(UrlBuilder.buildHomeUri().toString()).isValid());
    assertFalse(new UrlBuilder("google.navigation:dirflg=w").isValid());
    assertTrue(new UrlBuilder("google.navigation:launch=3&dirflg=b").isValid());
    assertEquals(3, new UrlBuilder("google.navigation:launch=3&dirflg=b").getTravelMode());
  }

  @Test
  public void gpsOffAsksToOpenTheLocationSettings() {
    // GPS is turned off before the start, so after the disclaimer another dialog becomes the
    // newest one.
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    DestinationActivity activity = startAndAcceptDisclaimer();
    AlertDialog firstRun = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    MapsApp.tap(firstRun.getButton(DialogInterface.BUTTON_POSITIVE));
    // The settings intent is started through the application, not the activity, so it is read from
    // the application's shadow.
    assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
        shadowOf(app).getNextStartedActivity().getAction());
    assertEquals(true, activity.launchedSettings);
  }
}
