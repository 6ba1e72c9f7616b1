/*
 * Runs the network location provider end to end under Robolectric. start points the location
 * server setting at the local map server's location path, opens MapsActivity and waits until the
 * parameters are loaded. scan installs wifi scan results and keeps broadcasting them until the
 * platform key file appears; the tests then read the resulting location from LocationProvider.
 * Known access points give a network location that replaces a less accurate GPS one, unknown
 * access points give none, and a GSM cell with an empty scan is located on its own.
 */
package com.google.android.location.os.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import app.location.GmmLocation;
import app.location.LocationProvider;
import com.google.android.gsf.GservicesProvider;
import com.google.android.maps.MapsActivity;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import R.ParameterManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import testing.MapsApp;

/** Network location: a wifi scan goes to the location server stand-in, which places the device. */
@RunWith(RobolectricTestRunner.class)
public class GlsLocationSourceTest {
  /**
   * The system property under which the location server URL is looked up as a setting. start sets
   * it and stop clears it, so it does not carry over into later tests in the same process.
   */
  private static final String KEY = "gservices.url:google_location_server";
  @Rule public final MapsApp mapsApp = new MapsApp();
  private Application app;

  @Before
  public void start() throws Exception {
    // maps.server has to be set before this runs; if it is null, the replace call below throws a
    // NullPointerException.
    String url = System.getProperty("maps.server");
    // The value has the form "<fixed prefix> rewrite <target>". The target is the maps server URL
    // with /mobile replaced by /loc/m/api, so a server at .../mobile becomes .../loc/m/api.
    System.setProperty(KEY, "https://www.google.com/loc/m/api rewrite "
        + url.replace("/mobile", "/loc/m/api"));
    // Registers the Gservices provider under its authority so that the setting above can be
    // queried through a content resolver.
    Robolectric.setupContentProvider(GservicesProvider.class, GservicesProvider.AUTHORITY);
    app = RuntimeEnvironment.getApplication();
    // GPS is enabled so the first test can deliver a GPS position before any network one.
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Robolectric.buildActivity(MapsActivity.class).setup();
    // The start finishes loading (strings, parameters) before the test ends its server.
    for (int i = 0; i < 500 && !ParameterManager.isLoaded(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @After
  public void stop() {
    // Removes the server setting so the next test class starts without it.
    System.clearProperty(KEY);
  }

  private void scan(String... bssids) throws InterruptedException {
    ScanResult[] results = new ScanResult[bssids.length];
    for (int i = 0; i < bssids.length; i++) {
      // The SSID is "ap" plus the index, the frequency is 2437, and the signal falls 10 dBm per
      // position: three BSSIDs give -50, -60 and -70. The first access point is therefore the
      // strongest.
      results[i] = ShadowScanResult.newInstance("ap" + i, bssids[i], "", -50 - 10 * i, 2437);
    }
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
        .setScanResults(Arrays.asList(results));
    // The network provider starts scanning from its own thread; repeat until a query went out.
    File platformKey = new File(app.getCacheDir(), "nlp_GlsPlatformKey");
    for (int i = 0; i < 100 && !platformKey.exists(); i++) {
      app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
      settle(platformKey::exists);
    }
    assertTrue("the server answered", platformKey.exists());
  }

  /**
   * Idles the main looper up to 20 times, 10 ms apart, until done returns true. It always idles
   * once more at the end, so work posted in the last round runs even when done was already true or
   * time ran out.
   */
  private static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void knownAccessPointsGiveANetworkFixThatBeatsALessAccurateGpsFix() throws Exception {
    Location gps = new Location(LocationManager.GPS_PROVIDER);
    gps.setLatitude(48.85);
    gps.setLongitude(2.29);
    gps.setAccuracy(500f);
    gps.setTime(System.currentTimeMillis());
    // The simulated GPS position is sent again each round, up to 100 times, until LocationProvider
    // reports a location.
    for (int i = 0; i < 100 && LocationProvider.getInstance().getLocation() == null; i++) {
      shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
          .simulateLocation(gps);
      settle(() -> LocationProvider.getInstance().getLocation() != null);
    }
    // The first location comes from GPS, with 500 m accuracy; the network location has to replace
    // it.
    assertEquals("gps", LocationProvider.getInstance().getProvider());

    // Two known access points plus one unknown one. The known pair get the two strongest signals,
    // -50 and -60.
    scan("00:11:22:33:44:01", "00:11:22:33:44:02", "aa:bb:cc:dd:ee:ff");
    // Waits until the provider switches to network. If it never does, the assertion on the next
    // location's provider fails.
    settle(() -> "network".equals(LocationProvider.getInstance().getProvider()));

    GmmLocation fix = LocationProvider.getInstance().getLocation();
    assertEquals("network", fix.getProvider());
    // The signal-weighted centre of the two known access points, nearer the stronger first one.
    assertEquals(48.85842, fix.getLatitude(), 0.00005);
    assertEquals(2.29455, fix.getLongitude(), 0.00005);
  }

  @Test
  public void unknownAccessPointsGiveNoFix() throws Exception {
    // Both BSSIDs are unknown, but scan still requires the server to have answered.
    scan("aa:bb:cc:dd:ee:01", "aa:bb:cc:dd:ee:02");
    // A condition that is always false makes settle wait its full time (about 200 ms) before the
    // null check.
    settle(() -> false);
    assertNull(LocationProvider.getInstance().getLocation());
  }

  @Test
  public void theServingCellAloneLocatesTheDevice() throws Exception {
    TelephonyManager telephony =
        (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    GsmCellLocation cell = new GsmCellLocation();
    // LAC 7501 and CID 21001. Together with operator 20801 (MCC 208, MNC 01) these match the cell
    // entry quoted below.
    cell.setLacAndCid(7501, 21001);
    shadowOf(telephony).setCellLocation(cell);
    shadowOf(telephony).setNetworkOperator("20801");
    shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);

    // An empty scan list still triggers a query, and scan waits for the key file, so the serving
    // cell is all the request has to locate the device by.
    scan();
    settle(() -> LocationProvider.getInstance().getLocation() != null);

    // stubs/data/location_points.txt: cell 208 1 7501 21001 at 48.86, 2.29.
    GmmLocation fix = LocationProvider.getInstance().getLocation();
    assertEquals("network", fix.getProvider());
    assertEquals(48.86, fix.getLatitude(), 0.00001);
    assertEquals(2.29, fix.getLongitude(), 0.00001);
  }
}
